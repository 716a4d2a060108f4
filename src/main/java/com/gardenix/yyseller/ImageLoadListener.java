/*
 * Drives the image browser's loading overlay, spinner and status text from the viewer's load
 * start, progress and end callbacks.
 */
package com.gardenix.yyseller;

import android.view.View;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageViewer;

import java.io.File;

class ImageLoadListener implements ImageViewer.OnLoadListener {
	final ImageBrowserNoTitle browser;
	ImageLoadListener(ImageBrowserNoTitle imagebrowsernotitle){
		browser=imagebrowsernotitle;
	}
	public void onStart(ImageStore.ImageInfo image_info) {
		browser.loadingLayout.setVisibility(View.VISIBLE);
		browser.progressView.setVisibility(View.VISIBLE);
		// Status text shows only when the image path is not an existing local file, such as a
		// remote URL.
		if(image_info != null && !new File(image_info.image).exists()) {
			browser.statusText.setVisibility(View.VISIBLE);
			browser.statusText.setText("");
		}else{
			browser.statusText.setVisibility(View.GONE);
		}
	}

	public void onEnd(ImageStore.ImageInfo image_info, boolean is_success) {
		if(image_info != null && !is_success) {
			browser.progressView.setVisibility(View.GONE);
			browser.statusText.setVisibility(View.VISIBLE);
			if(image_info.image.startsWith("http://")) {
				browser.statusText.setText("图片下载失败！");
			}else{
				browser.statusText.setText("图片已删除！");
			}
		}else{
			browser.loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onProgress(int cur_bytes, int total_bytes) {
		String progress = "";
		// Totals above 1024 bytes are shown in whole KiB, e.g. 3000 of 5000 bytes becomes 2 and 4.
		if(total_bytes > 1024) {
			progress = cur_bytes/1024 + "" + total_bytes/1024 + "";
		}else{
			progress = cur_bytes + "" + total_bytes + "";
		}
		browser.statusText.setVisibility(View.VISIBLE);
		browser.statusText.setText("" + progress);
	} 
}
