/*
 * Puts a downloaded goods thumbnail into the refund page's thumbnail view. Progress updates are
 * ignored.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class RefundDetailImageListener implements OnDnImgListener {
	final RefundDetailPage page;
	
	RefundDetailImageListener(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String url, String filePath, final Bitmap bitmap) {
		page.goodsThumbView.setImageBitmap(bitmap); 
	}

	@Override
	public void onProgress(String url, final int progress, final int max) {
		
	}
}
