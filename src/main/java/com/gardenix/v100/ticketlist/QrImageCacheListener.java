/*
 * Receives avatar image results for the QR dialog and puts each one in its round avatar view,
 * whether it came from a download or from cache. Progress is ignored, and a null bitmap leaves the
 * default head icon.
 */
package com.gardenix.v100.ticketlist;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class QrImageCacheListener implements DnImg.OnDnImgCacheListener {
	final ShowQRCodeDialog dialog;

	QrImageCacheListener(ShowQRCodeDialog dialog) {
		this.dialog = dialog;
	}

	public void onProgress(String url, int progress, int total) {

	}

	public void onFinish(String url, String localPath, Bitmap bm) {
		if (bm != null) {
			dialog.avatar.setImageBitmap(bm);
		}
	}

	public void onCache(String url, String localPath, Bitmap bm) {
		if (bm != null) {
			dialog.avatar.setImageBitmap(bm);
		}
	}
}
