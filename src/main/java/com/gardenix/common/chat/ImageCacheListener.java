/*
 * Receives avatar download callbacks and routes each bitmap to the received or sent icon by
 * matching its URL against the user and seller icon URLs.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class ImageCacheListener implements OnDnImgCacheListener {
	final ChatPage chatPage;
	ImageCacheListener(ChatPage page) {
		chatPage = page;
	}

	@Override
	public void onProgress(String url, int total, int current) {
	}

	@Override
	public void onCache(String url, String imageKey, Bitmap bitmap) {
		if (bitmap != null && url != null) {
			if (url.equals(chatPage.userIconUrl))
				chatPage.receivedIcon = bitmap;
			else if (url.equals(chatPage.sellerIconUrl))
				chatPage.sentIcon = bitmap;
		}
		// Runs even when no bitmap arrived, so the icons are refreshed on every cache callback.
		chatPage.refreshIcons();
	}

	@Override
	public void onFinish(String url, String imageKey, Bitmap bitmap) {
		// The URL serves as the key ImageResultRunnable matches, and the update is applied through
		// the page's handler.
		if (url != null && bitmap != null)
			chatPage.handler.postRunnable(new ImageResultRunnable(this, bitmap, url));
	}
}
