/*
 * On long press, offers a save dialog for the currently shown bitmap via SaveImageDialogListener;
 * nothing happens while no bitmap is loaded.
 */
package com.gardenix.yyseller;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.chat.BottomDialog;

class SaveImageLongClickListener implements View.OnLongClickListener {
	final ImageBrowserNoTitle browser;
	SaveImageLongClickListener(ImageBrowserNoTitle imagebrowsernotitle){
		browser=imagebrowsernotitle;
	}
	public boolean onLongClick(View v){
		Bitmap bm = browser.imageViewer.getCurBitmap();
		if(bm != null) {
			BottomDialog bd = new BottomDialog(browser.getContext());
			bd.setMenuTitle("");
			bd.setOnDialogChooseListener(new SaveImageDialogListener(this, bm));
			bd.show();
		}
		// Returning false leaves the long click unconsumed by this handler.
		return false;
	}
}
