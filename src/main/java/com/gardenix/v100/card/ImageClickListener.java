/*
 * Opens a full-screen browser over all images of the detail rich text, starting at the image that
 * was tapped.
 */
package com.gardenix.v100.card;

import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

class ImageClickListener implements RichTextView.ImgClickListener {
	ImageClickListener(ServiceDetailPage svc) {
		this.page = svc;
	}

	final ServiceDetailPage page;

	@Override
	public void onClickImg(String imgurl) {
		if (imgurl != null) {
			String[] images = page.detailRichText.getImages();
			// If the list is null or the tapped URL is not in it, the browser starts at index 0.
			int idx = 0;
			if (images != null) {
				for (int i = 0; i < images.length; i++) {
					// The first exact match wins, so with duplicate URLs the earlier position is
					// used.
					if (images[i].equals(imgurl)) {
						idx = i;
						break;
					}
				}
			}

			ImageBrowserNoTitle imgpage = new ImageBrowserNoTitle(
					page.getContext());
			// Images saved from the browser go to a fixed folder under the sdcard path.
			imgpage.setDownloadDir(Utils.getSdcardPath()
					+ "/YYSeller/local/pageimgcache");
			imgpage.setImages(images, idx);
			Main.getInstance().popupPage(imgpage);
		}
	}

}
