/*
 * Handles taps on a goods row's clickable area. A non-empty notice on the bound item takes
 * precedence and is shown in an alert with one confirm button; otherwise the item's link, if any,
 * is opened through Main, and with neither nothing happens.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class AuthGoodsClickListener implements View.OnClickListener {
	final AuthGoodsItemView view;
	
	AuthGoodsClickListener(AuthGoodsItemView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v != view.clickableLayout) {
			return;
		}
		
		if (view.item == null)
			return;
		String notice = view.item.notice;
		Link link = view.item.link;
		
		if (notice != null && notice.length() > 0) {
			AlertDialog dialog = new AlertDialog(view.getContext());
			dialog.setMessage(notice);
			dialog.setPositiveButton("确定", null);
			dialog.show();
		} else if (link != null){
			Main.getInstance().openLink(link);
		}
	}

}
