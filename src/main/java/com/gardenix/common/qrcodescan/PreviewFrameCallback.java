/*
 * Maps the scan view's frame rectangle into preview coordinates and passes each preview frame with
 * that crop to the decode handler.
 */
package com.gardenix.common.qrcodescan;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {

	final CapturePage page;

	PreviewFrameCallback(CapturePage page) {
		this.page = page;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraManagerSize = page.cameraManager.getPreviewSize();
		if (cameraManagerSize == null)
			return;
		Rect rect = new Rect();
		Rect vFrame = page.scanView.getFrameRect();
		int vWidth = page.scanView.getWidth();
		int vHeight = page.scanView.getHeight();
		// Axes are swapped: view x scales by preview height, view y by preview width; e.g. view
		// 1080x1920, preview 1280x720: left 270 gives 270*720/1080 = 180, top 480 gives
		// 480*1280/1920 = 320, truncated.
		rect.left = vFrame.left * cameraManagerSize.y / vWidth;
		rect.top = vFrame.top * cameraManagerSize.x / vHeight;
		rect.right = vFrame.right * cameraManagerSize.y / vWidth;
		rect.bottom = vFrame.bottom * cameraManagerSize.x / vHeight;
		page.decodeHandler.decodeYuv(data, cameraManagerSize.x, cameraManagerSize.y,
				rect);
	}

}
