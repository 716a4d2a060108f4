package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails for the image grid: shown from memory when cached, otherwise built on worker threads
 * by GridThumbLoadTask and shown only if the view still belongs to the same image.
 */
class ThumbBuilder {
	final MemoryCache thumbCache = new MemoryCache();
	final Map<ImageStore.ImageInfo, ImageView> imageViews = Collections.synchronizedMap(new HashMap<ImageStore.ImageInfo, ImageView>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	ThumbBuilder(Context context) {
	}

	public void extractThumbnail(ImageStore.ImageInfo imageInfo, ImageView imageView) {
		if (imageInfo == null || imageView == null) {
			return;
		}
		imageViews.put(imageInfo, imageView);
		Bitmap cached = imageInfo.image != null ? thumbCache.get(imageInfo.image) : null;
		if (cached != null) {
			imageView.setImageBitmap(cached);
		} else {
			imageView.setImageBitmap(null);
			if (imageInfo.image != null) {
				executor.submit(new GridThumbLoadTask(this, imageInfo, imageView));
			}
		}
	}

	/**
	 * Writes the thumbnail as JPEG under appdata/thumbs, named by the MD5 of the image's path.
	 */
	void saveThumb(String image, Bitmap thumb) {
		if (image == null || thumb == null) {
			return;
		}
		File dir = new File(Utils.getSdcardPath() + "/YYSeller/appdata/thumbs");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, Utils.md5sum(image));
		try {
			FileOutputStream out = new FileOutputStream(file);
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (Exception e) {
			file.delete();
		}
	}

	/**
	 * The EXIF rotation of a JPEG in degrees: 0, 90, 180 or 270.
	 */
	static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * A copy turned by degree; the bitmap itself when there is nothing to turn.
	 */
	static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
