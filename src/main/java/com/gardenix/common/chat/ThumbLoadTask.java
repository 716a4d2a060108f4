/*
 * Produces a scaled thumbnail bitmap for a chat message. A thumb that is already a local file is
 * used as is. An http thumb is downloaded with retries, falling back once to the short thumb URL.
 * The task always ends by removing the id from loadingIds and posting to the main handler, with a
 * null bitmap on failure.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.io.File;

class ThumbLoadTask implements Runnable {
	final FileLoader loader;
	ImageLoadRequest request;
	Bitmap bitmap = null;
	
	ThumbLoadTask(FileLoader aThis, ImageLoadRequest _request) {
		loader = aThis;
		request = _request;
	}
	
	/**
	 * Tries up to tryCount downloads 500 ms apart and returns the first local path, or null. For
	 * example, 3 tries that all fail take three loads and three sleeps.
	 */
	private String loadThumb(ImageLoadRequest req, String thumbURL, int tryCount) {
		String localPath = null;
		while(true) {
			if (localPath == null && tryCount > 0) {
				String path = MessageManager.getInstance(req.msg.user.id).load(req.msg, thumbURL, new ThumbDownloadListener(this, req));
				localPath = path;
				if (path != null) {
					File file = new File(localPath);
					// A zero-length file is deleted and retried; a path whose file does not exist
					// is accepted as returned.
					if (file.exists() && file.length() < 1) {
						if (file.exists()) {
							file.delete();
						}
						localPath = null;
					}
				}
				
				if (localPath == null) {
					// loadedThumbs holds each URL at most once while it is failing, and drops it
					// on success.
					if (!loader.loadedThumbs.contains(thumbURL)) {
						loader.loadedThumbs.add(thumbURL);
					}
					tryCount --;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				} else {
					loader.loadedThumbs.remove(thumbURL);		
					req.msg.thumb = localPath;
					
					// Goods messages get the local thumb in memory only, not in the database.
					if (!req.msg.mediaType.equals("goods")) {
						MQTTChatMsgDb.update(new MQTTChatMsg[]{req.msg}, Utils.buildDbDir(Configure.getLoginUid()));
					}
					break;
				}
			} else {
				break;
			}
		}
		return localPath;
	}

	@Override
	public void run() {
		String thumbPath = null;
		File file = null;
		
		file = new File(request.msg.thumb);
		if (file != null && file.exists()) {
			thumbPath = request.msg.thumb;
		} else 
		if (request.msg.thumb.startsWith(loader.httpPrefix)) {
			int tryCount = 3;
			if (request.msg.thumb.endsWith(".gif"))
				tryCount = 4;
			
			thumbPath = loadThumb(request, request.msg.thumb, tryCount);
			if (thumbPath == null && request.msg.thumbShort != null) {
				thumbPath = loadThumb(request, request.msg.thumbShort, 1);
			} 
		} 
		
		loader.loadingIds.remove(request.msg.id);
		if (thumbPath != null) {
			Bitmap tmp = BitmapFactory.decodeFile(thumbPath, null);
			if (tmp != null) {
				if (request.msg.mediaType.equals("location")) {
					bitmap = FileLoader.scaleBitmap(tmp, Utils.getRealPixel2(400));
				} else {
					bitmap = FileLoader.scaleBitmap(tmp, Utils.getRealPixel2(260));
				}
				tmp.recycle();
			}
		}
		loader.mainHandler.post(new ThumbLoadFinishTask(this));
	}
}
