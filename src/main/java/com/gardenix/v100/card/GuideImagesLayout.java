package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * The guide pictures of the service detail page, one under another at full width.
 */
class GuideImagesLayout extends LinearLayout {
	final ServiceDetailPage page;

	GuideImagesLayout(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
	}

	/**
	 * Replaces the pictures with one view per ImageStore.ImageInfo; each downloads its image.
	 */
	public void setImages(ArrayList images) {
		removeAllViews();
		if (images == null) {
			return;
		}
		for (int i = 0; i < images.size(); i++) {
			ImageStore.ImageInfo info = (ImageStore.ImageInfo) images.get(i);
			final ImageView imageView = new ImageView(getContext());
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(10);
			addView(imageView, lp);
			String url = info.image != null ? info.image : info.thumb;
			if (url != null) {
				page.dnImgLoader.dnImg(url, Utils.getRealPixel2(750), new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String u, int total, int loaded) {
					}

					@Override
					public void onFinish(String u, String path, Bitmap bitmap) {
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
	}
}
