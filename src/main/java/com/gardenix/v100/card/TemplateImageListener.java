/*
 * Sets a downloaded cover image on a send-goods TemplateLayout preview. A null bitmap is skipped
 * so the view keeps its current image, and progress updates are ignored.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.v100.card.SendGoodsListPage.TemplateLayout;

class TemplateImageListener implements OnDnImgListener {
	final TemplateLayout layout;
	
	TemplateImageListener(TemplateLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onFinish(String url, String filePath, final Bitmap bitmap) {
		if (bitmap != null)
			layout.coverImage.setImageBitmap(bitmap);
	}

	@Override
	public void onProgress(String url, final int progress, final int max) {
		
	}
	
}
