/*
 * Opens a full-screen image browser when a comment thumbnail is tapped, passing all of the row's
 * images and starting at the tapped one.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class CommentImageClickListener implements android.view.View.OnClickListener {
	final CommentPageItemView item;

	CommentImageClickListener(CommentPageItemView item) {
		this.item = item;
	}

	public void onClick(View view) {
		// Only thumbnail views with a non-empty image list react, so a tap on a row without images
		// does nothing.
		if (view instanceof CommentImageView && this.item.imgs != null && this.item.imgs.size() > 0) {
			ImageStore.ImageInfo[] images = new ImageStore.ImageInfo[this.item.imgs.size()];
			int selected = 0;

			for (int index = 0; index < this.item.imgs.size(); ++index) {
				images[index] = (ImageStore.ImageInfo) this.item.imgs.get(index);
				// Compares by reference, which works because setInfo hands each thumbnail the same
				// ImageInfo object held in imgs; tapping the third thumbnail gives selected = 2.
				if (this.item.imgs.get(index) == ((CommentImageView) view).imageInfo) {
					selected = index;
				}
			}

			ImageBrowserNoTitle browser = new ImageBrowserNoTitle(this.item.getContext());
			browser.setBackgroundColor(-1728053248);
			browser.startAnimation(AnimationUtils.loadAnimation(this.item.getContext(), R.drawable.menu_animation_alpha_in));
			browser.setDownloadDir(Utils.getSdcardPath() + "/YYSeller/appdata/chatrec");
			if (selected >= images.length) {
				selected = 0;
			}

			if (images != null) {
				browser.setImages(images, selected);
			}

			// The browser is shown as a popup page over the current one, not inside the comment
			// list.
			Main.getInstance().popupPage(browser);
		}

	}
}
