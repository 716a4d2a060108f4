/*
 * Handles taps on an AddGoodsItemView's clickable area. A non-empty notice on the bound item is
 * shown in a one-button dialog. Otherwise the item's link is opened and the popup page that owns
 * the row is closed.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class AddGoodsItemClickListener implements View.OnClickListener {
	AddGoodsItemClickListener(AddGoodsItemView additemview) {
		item = additemview;
	}

	public void onClick(View view) {
		if (view == item.clickLayout && item.goodsItem != null) {
			String s = item.goodsItem.notice;
			Link link = item.goodsItem.link;
			// The notice takes precedence, so when it is shown the link is not opened.
			if (s != null && s.length() > 0) {
				AlertDialog alertdialog = new AlertDialog(item.getContext());
				alertdialog.setMessage(s);
				alertdialog.setPositiveButton("\u786e\u5b9a", null);
				alertdialog.show();
			} else
			if (link != null) {
				Main.getInstance_2().openLink(link);
				Main.getInstance_2().closePopupPage(item.page);
			}
		}
	}

	final AddGoodsItemView item;
}
