/*
 * Opens a confirmation alert when a standard row's delete area is tapped, but only while that
 * row's checked flag is true. The row manager sets that flag once more than one row exists. The
 * alert's cancel and confirm listeners both keep this listener as their parent.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class DeleteStandardClickListener implements View.OnClickListener {

	final StandardItemView row;
	
	DeleteStandardClickListener(StandardItemView r) {
		row = r;
	}
	
	@Override
	public void onClick(View v) {
		if(v == row.deleteArea && row.checked) {
	        final AlertPage mAlert = new AlertPage(row.getContext());
	        mAlert.setText("", "确定删除此规格？");
	        mAlert.setNegativeButton("取消", new CancelDeleteClickListener(this, mAlert));
	        mAlert.setPositiveButton("确定", new ConfirmDeleteClickListener(this, mAlert));
	        Main.getInstance().popupPage(mAlert);
		}
	}
}
