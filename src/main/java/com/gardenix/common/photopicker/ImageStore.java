package com.gardenix.common.photopicker;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.gardenix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The device's images, read from the media store once and shared by every picker page: the flat
 * list, the per-folder lists and the small JPEG thumbnails kept in ImageInfo.bytes and on disk.
 */
public class ImageStore {
	private static final int THUMB_SIZE = 200;
	private static Context appContext;
	private static ArrayList images;
	private static ArrayList folders;
	private static ContentObserver observer;
	static ArrayList bytesQueue = new ArrayList();
	static boolean bytesQueueRunning = false;

	/**
	 * Reads the media store (or, when it answers nothing, the DCIM and Pictures folders) into the
	 * image and folder lists, newest first.
	 */
	static synchronized void updateStore() {
		if(appContext == null) {
			return;
		}
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
							MediaStore.Images.Media.SIZE, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.LATITUDE,
							MediaStore.Images.Media.LONGITUDE}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		} catch(Exception e) {
			cursor = null;
		}
		if(cursor != null) {
			while(cursor.moveToNext()) {
				String path = cursor.getString(1);
				if(path == null || !new File(path).exists()) {
					continue;
				}
				ImageInfo info = new ImageInfo();
				info.id = cursor.getInt(0);
				info.image = path;
				info.lastModified = cursor.getLong(2) * 1000L;
				info.fileSize = cursor.getLong(3);
				info.rotation = cursor.getInt(4);
				info.latitude = cursor.getDouble(5);
				info.longitude = cursor.getDouble(6);
				list.add(info);
			}
			cursor.close();
		}
		if(list.size() == 0) {
			scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), list, 2);
			scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), list, 2);
			Collections.sort(list, new ModifiedTimeComparator());
		}

		// Selection flags and thumbnails survive a re-read for images that are still there.
		ArrayList folderList = new ArrayList();
		for(int i = 0; i < list.size(); ++i) {
			ImageInfo info = (ImageInfo)list.get(i);
			File parent = new File(info.image).getParentFile();
			info.folder = parent != null ? parent.getName() : "";
			ImageInfo old = findImage(info.image);
			if(old != null) {
				info.selected = old.selected;
				info.selCount = old.selCount;
				info.bytes = old.bytes;
			}
			FolderInfo folder = null;
			for(int j = 0; j < folderList.size(); ++j) {
				if(((FolderInfo)folderList.get(j)).folder.equals(info.folder)) {
					folder = (FolderInfo)folderList.get(j);
					break;
				}
			}
			if(folder == null) {
				folder = new FolderInfo();
				folder.folder = info.folder;
				folderList.add(folder);
			}
			folder.imgs.add(info);
			folder.totalImg++;
			if(info.isEncrypted) {
				folder.totalEnc++;
			}
			if(info.lastModified > folder.lastModified) {
				folder.lastModified = info.lastModified;
			}
		}
		images = list;
		folders = folderList;
	}

	private static void scanDir(File dir, ArrayList list, int depth) {
		if(dir == null || depth < 0) {
			return;
		}
		File[] files = dir.listFiles();
		if(files == null) {
			return;
		}
		for(File f : files) {
			if(f.isDirectory()) {
				if(!f.getName().startsWith(".")) {
					scanDir(f, list, depth - 1);
				}
			} else {
				String name = f.getName().toLowerCase();
				if(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
					ImageInfo info = new ImageInfo();
					info.image = f.getAbsolutePath();
					info.lastModified = f.lastModified();
					info.fileSize = f.length();
					list.add(info);
				}
			}
		}
	}

	private static ImageInfo findImage(String path) {
		if(images != null) {
			for(int i = 0; i < images.size(); ++i) {
				ImageInfo info = (ImageInfo)images.get(i);
				if(info.image.equals(path)) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * Loads the store on first use and watches the media store, re-reading it on a change.
	 */
	private static void ensureStore(Context context, boolean reload) {
		if(context != null && appContext == null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		if(images == null || reload) {
			updateStore();
			new Thread(new ImageStoreReadTask()).start();
		}
		if(observer == null && appContext != null && Looper.myLooper() != null) {
			observer = new ContentObserver(new Handler()) {
				@Override
				public void onChange(boolean selfChange) {
					new Thread(new ImageStoreUpdateTask()).start();
				}
			};
			try {
				appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Every image of the store, newest first; null when the device has none to read.
	 */
	public static ArrayList getImages(Context context) {
		ensureStore(context, false);
		return images;
	}

	/**
	 * The images of one folder by name (null: all folders), at most limit of them (<= 0: all).
	 */
	public static ArrayList getImages(Context context, String folder, boolean reload, int limit) {
		ensureStore(context, reload);
		if(images == null) {
			return null;
		}
		ArrayList out = new ArrayList();
		ArrayList all = images;
		for(int i = 0; i < all.size(); ++i) {
			ImageInfo info = (ImageInfo)all.get(i);
			if(folder == null || folder.equals(info.folder)) {
				out.add(info);
				if(limit > 0 && out.size() >= limit) {
					break;
				}
			}
		}
		return out;
	}

	public static ArrayList getImages(Context context, String folder, boolean reload) {
		return getImages(context, folder, reload, 0);
	}

	/**
	 * The images of the named folders together, newest first; an empty list when none match.
	 */
	public static ArrayList getImages(Context context, String[] folderNames, boolean reload) {
		ensureStore(context, reload);
		ArrayList out = new ArrayList();
		if(images != null && folderNames != null) {
			ArrayList all = images;
			for(int i = 0; i < all.size(); ++i) {
				ImageInfo info = (ImageInfo)all.get(i);
				for(String name : folderNames) {
					if(name != null && name.equals(info.folder)) {
						out.add(info);
						break;
					}
				}
			}
		}
		return out;
	}

	public static ArrayList<FolderInfo> getFolders(Context context) {
		ensureStore(context, false);
		return folders;
	}

	/**
	 * How many images of the store are selected now.
	 */
	public static int getSelCount() {
		int count = 0;
		ArrayList all = images;
		if(all != null) {
			for(int i = 0; i < all.size(); ++i) {
				if(((ImageInfo)all.get(i)).selected) {
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * The file that keeps an image's thumbnail, named by its path and modification time.
	 */
	public static String getThumbFile(ImageInfo info) {
		String dir = Utils.getSdcardPath() + "/YYSeller/appdata/cache/thumbs";
		new File(dir).mkdirs();
		return dir + "/" + Integer.toHexString((info.image + info.lastModified).hashCode()) + ".thumb";
	}

	/**
	 * Decodes a small thumbnail of the image into info.bytes (JPEG) and queues it to be written to
	 * its thumb file.
	 */
	public static void makeCacheBitmap(Context context, ImageInfo info) {
		if(info == null || info.image == null || info.bytes != null) {
			return;
		}
		Bitmap bmp = Utils.decodeFile(info.image, THUMB_SIZE);
		if(bmp == null) {
			return;
		}
		bmp = Utils.scaleBitmap(bmp, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
		bmp.recycle();
		info.bytes = out.toByteArray();
		synchronized(bytesQueue) {
			bytesQueue.add(info);
			if(!bytesQueueRunning) {
				bytesQueueRunning = true;
				new Thread(new ImageStoreQueueRunner()).start();
			}
		}
	}

	/**
	 * The thumbnail of an image, from its bytes, its thumb file or the image itself.
	 */
	public static Bitmap getThumbnail(Context context, ImageInfo info) {
		if(info == null) {
			return null;
		}
		if(info.bytes == null) {
			readThumbFile(info);
		}
		if(info.bytes == null) {
			makeCacheBitmap(context, info);
		}
		if(info.bytes != null) {
			// The thumb file is there once this returns, for callers that send it.
			if(!new File(getThumbFile(info)).exists()) {
				handleImageBytes(info);
			}
			return BitmapFactory.decodeByteArray(info.bytes, 0, info.bytes.length);
		}
		return null;
	}

	private static void readThumbFile(ImageInfo info) {
		File f = new File(getThumbFile(info));
		if(f.exists() && f.length() > 0) {
			try {
				FileInputStream in = new FileInputStream(f);
				byte[] data = new byte[(int)f.length()];
				int read = 0;
				while(read < data.length) {
					int n = in.read(data, read, data.length - read);
					if(n < 0) {
						break;
					}
					read += n;
				}
				in.close();
				if(read == data.length) {
					info.bytes = data;
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Writes an image's thumbnail bytes to its thumb file.
	 */
	static void handleImageBytes(ImageInfo info) {
		try {
			FileOutputStream out = new FileOutputStream(getThumbFile(info));
			out.write(info.bytes);
			out.close();
		} catch(Exception e) {
		}
	}

	/**
	 * Fills the bytes of the images whose thumbnails are already on disk.
	 */
	static void readStore() {
		ArrayList all = images;
		if(all != null) {
			for(int i = 0; i < all.size(); ++i) {
				ImageInfo info = (ImageInfo)all.get(i);
				if(info.bytes == null) {
					readThumbFile(info);
				}
			}
		}
	}

	/**
	 * Drops the in-memory lists so the next read comes fresh from the media store.
	 */
	public static void clearCache() {
		images = null;
		folders = null;
	}

	/**
	 * Empties the store; with resetSelection every image is also unselected first.
	 */
	public static void clear(boolean resetSelection) {
		ArrayList all = images;
		if(resetSelection && all != null) {
			for(int i = 0; i < all.size(); ++i) {
				ImageInfo info = (ImageInfo)all.get(i);
				info.selected = false;
				info.selCount = 0;
			}
		}
		synchronized(bytesQueue) {
			bytesQueue.clear();
		}
		clearCache();
	}

	/**
	 * Plain holder for cloud-side details of an image; every ImageInfo creates one up front.
	 */
	public static class CloudInfo {
	   public String img;
	   public int server;
	   public long uptime;
	   public String imgId;
	   public String infoXmlId;
	   public String infoXml;
	}

	/**
	 * Per-folder grouping of images; imgs is created empty so callers can add without a null check.
	 */
	public static class FolderInfo {
	    public long lastModified;
	    public ArrayList imgs = new ArrayList();
	    public String folder;
	    public int totalImg;
	    public int totalEnc;
	}

	/**
	 * One picker entry, shared by reference between the selection list, the selection bar and the
	 * pages.
	 */
	public static class ImageInfo {
	   public String image;
	   public String thumb;
	   public String describe;
	   public long lastModified;
	   public long fileSize;
	   public String folder;
	   public int id;
	   public int rotation;
	   public double longitude;
	   public double latitude;
	   public byte[] bytes;
	   public int selCount;
	   public boolean selected;
	   public boolean deleted;
	   public boolean isEncrypted;
	   public boolean isVideo;
	   public boolean isCloud;
	   public ImageStore.CloudInfo cloudInfo;

	   /**
	    * Every flag starts false and cloudInfo is never null after construction, so readers need not
	    * check for it.
	    */
	   public ImageInfo() {
	      this.selCount = 0;
	      this.deleted = false;
	      this.isEncrypted = false;
	      this.isVideo = false;
	      this.isCloud = false;
	      this.cloudInfo = new ImageStore.CloudInfo();
	   }
	}

	/**
	 * Callback for long scans, reporting the items done so far out of the total.
	 */
	public interface ProgressListener {
	   void onProgress(int current, int total);
	}
}
