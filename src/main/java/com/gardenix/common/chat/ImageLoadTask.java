/*
 * Decodes an existing image file, scales it by size through FileLoader.scaleBitmap, and posts the
 * result to the loader's main handler. A missing file posts a failure instead.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.utils.dn.DnImg;

import java.io.File;

class ImageLoadTask implements Runnable {
	final FileLoader loader;
	String path;
	int size;
	Bitmap bitmap;
	DnImg.OnDnImgListener listener;
	public ImageLoadTask(FileLoader loader, String path, int size, DnImg.OnDnImgListener listener) {
		this.loader = loader;
		this.path = path;
		this.size = size;
		this.listener = listener;
	}
	
	public void run() {
		File file = new File(path);
		if (file.exists()) {
			Bitmap tmp = BitmapFactory.decodeFile(path, null);
			if (tmp != null) {
				bitmap = FileLoader.scaleBitmap(tmp, size);
				tmp.recycle();
			}
			// Posted even when decoding failed, so the listener then gets a null bitmap.
			loader.mainHandler.post(new ImageLoadSuccessTask(this));
		} else {
			if (listener != null)
				loader.mainHandler.post(new ImageLoadFailTask(this));
		}
	}
}
