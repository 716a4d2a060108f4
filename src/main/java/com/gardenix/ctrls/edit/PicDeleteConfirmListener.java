/*
 * Deletes the confirmed picture at the cell's position from workInfos and editInfo.picUrl,
 * refreshes the grid and the count text, then closes the dialog.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class PicDeleteConfirmListener implements OnClickListener {
	final WorkImageView cell;
	PicDeleteConfirmListener(WorkImageView cell, AlertPage dialog) {
		this.cell = cell;
		this.dialog = dialog;
	}
	private final AlertPage dialog;
	@Override
	public void onClick(View v) {
		cell.page.workInfos.remove(cell.position);
		cell.page.editInfo.picUrl.remove(cell.position);
		// workInfos keeps one trailing null that the count subtracts: nine pictures minus one
		// leaves eight, a null is appended and the text shows 8.
		if(cell.page.workInfos.get(cell.page.workInfos.size() - 1) != null) 
			cell.page.workInfos.add(null);
		cell.page.worksAdapter.notifyDataSetChanged();
		cell.page.worksCountText.setText(cell.page.worksTitle + "(" + (cell.page.workInfos.size() - 1) + "/" + cell.page.maxPicCount + ")");
		Main.getMainInstance().closePopupPage(dialog);
	}
}
