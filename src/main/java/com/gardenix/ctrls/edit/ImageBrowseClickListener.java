/*
 * Opens a full-screen image browser over every entry of the page's workUrls, starting at this
 * cell's position, and does nothing when that list is null or empty.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

class ImageBrowseClickListener implements OnClickListener {
	final WorkImageView cell;
	ImageBrowseClickListener(WorkImageView cell) {
		this.cell = cell;
	}
	@Override
	public void onClick(View v) {
		if(cell.page.workUrls != null && cell.page.workUrls.size() > 0) {
			// A negative position, for example -1, is clamped so the browser opens on the first
			// image.
			int p = cell.position < 0 ? 0 : cell.position;
			ImageBrowserNoTitle browser = new ImageBrowserNoTitle(cell.getContext());
			browser.setDownloadDir(Utils.getSdcardPath() + "/YYSeller/appdata/webimgcache");
			browser.setImages(cell.page.workUrls.toArray(new String[cell.page.workUrls.size()]), p);
			Main.getMainInstance().popupPage(browser);
		}
	}
}
