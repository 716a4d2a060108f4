/*
 * Loads chat-message thumbnails, map images, voice files and plain images on three thread pools:
 * two network threads, one local-file thread and one sound thread. Sources whose string starts
 * with "http" go to the network pool or to a DnImg created on first use; other strings are treated
 * as local paths and go to the local pool. Shared lists record which message ids are loading,
 * which thumbs are done and which sound ids are in history, so repeat requests are skipped.
 * localPaths maps a message id to its file. Tasks receive this loader, and shutdown stops every
 * pool, after which no further work can be submitted.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.dn.DnImg;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 封装图片及语音加载：网络加载线程池为2，本地加载线程池为1，语音加载线程池为1。
 * 采用内存缓存的方案利用ConcurrentHashMap(多线程)，具体存储每个消息对应的本地文件地址
 */
public class FileLoader {

	private static int THREAD_COUNT = 2;
	private ExecutorService networkExecutor;//用于网路加载消息
	private ExecutorService localExecutor;//本地加载消息
	private ExecutorService soundExecutor;
	/**
	 * Maps a message id to a local file path; it is a concurrent map so several threads can read
	 * and write it.
	 */
	private ConcurrentHashMap localPaths = new ConcurrentHashMap();
	
	CopyOnWriteArrayList soundHistory = new CopyOnWriteArrayList();
	/**
	 * Message ids with a network load in flight; checked before a network submit so that one id is
	 * not queued twice while it is loading.
	 */
	CopyOnWriteArrayList loadingIds = new CopyOnWriteArrayList(); //处理对加载过程中的id进行处理

	/**
	 * Keyed by the thumb string, not by message id.
	 */
	CopyOnWriteArrayList loadedThumbs = new CopyOnWriteArrayList();

	/**
	 * Matched as a prefix, so https sources count too.
	 */
	String httpPrefix = "http";
	
	Handler mainHandler = new Handler(Looper.getMainLooper());
	public FileLoader() {
		networkExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
		localExecutor = Executors.newFixedThreadPool(1);
		soundExecutor = Executors.newFixedThreadPool(1);
	}
	
	public interface ImageLoadListener{
		void onLoadFinish(MQTTChatMsg msg, Bitmap bmp);
		void onProgress(MQTTChatMsg msg, int current, int total);
		void onProgressFinish(MQTTChatMsg msg);
	}
	
	/**
	 * Takes seconds. Under 60, the result is the number followed by a double quote; for example,
	 * 45 gives 45". From 60 up, the value is split into hours, minutes and seconds: 3725 gives 1
	 * hour, 2 minutes and 5 seconds.
	 */
	final String formatSoundDuration(int duration) {
		String result;
		if (duration >= 60) {
			int hours = duration / 3600;
			int minutes = duration % 3600 / 60;
			int seconds = duration % 60;

			String minutesStr = minutes + ".";
			String secondsStr = seconds + "\"";
			if (hours > 0) {
				result = hours + "." + minutesStr + "." + secondsStr + "\"";
			} else {
				result = minutesStr + "." + secondsStr + "\"";
			}
		} else {
			result = duration + "\"";
		}
		return result;
	}
	
	/**
	 * The first path stored for an id wins; later calls for that id, and calls with a null id or
	 * path, change nothing.
	 */
	final void putLocalPath(String mid, String localPath) {
		if (mid != null && localPath != null) {
			if (!localPaths.containsKey(mid)) {
				localPaths.put(mid, localPath);
			}
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
		Bitmap.Config config = bitmap.getConfig();
		// A bitmap can report a null config; ARGB_8888 is used in that case.
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		return scaleBitmap(bitmap, size, config, false);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width,
			int height, Bitmap.Config config) {
		int i = width;
		int j = height;
		// Bitmap.createBitmap rejects sizes below 1, so a zero or negative size is raised to 1.
		if (width < 1) {
			i = 1;
		}
		if (height < 1) {
			j = 1;
		}
		Bitmap scaled = Bitmap.createBitmap(i, j, config);
		Canvas canvas = new Canvas(scaled);
		// Flag value 3 combines Paint.ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, which smooths the
		// scaled drawing.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
		// A null source rect draws the whole bitmap stretched over the target rect, so the aspect
		// ratio is kept only if the given width and height keep it.
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, i, j), null);
		return scaled;
	}

	/**
	 * Fits the longer side to size and scales the other side by the aspect ratio. Example with
	 * size 100: 400x200 gives f = 2, so 100x50; 200x400 gives f = 0.5, so 50x100. With
	 * keepSmaller, a bitmap smaller than size on both sides is returned itself.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap,
			int size, Bitmap.Config config, boolean keepSmaller) {
		int i = bitmap.getWidth();
		int j = bitmap.getHeight();
		if ((keepSmaller) && (i < size) && (j < size)) {
			return bitmap;
		}
		float f = (float) i / j;
		if (f < 1.0F) {
			i = (int) (f * size);
		} else {
			i = size;
			size = (int) (i / f);
		}
		return scaleBitmap(bitmap, i, size, config);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int size,
			boolean keepSmaller) {
		Bitmap.Config config = bitmap.getConfig();
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		return scaleBitmap(bitmap, size, config, keepSmaller);
	}

	public void displayImage(boolean force, MQTTChatMsg msg, ImageLoadListener imgLoadListener) {
		//force为true表示强制下载
        if (!loadedThumbs.contains(msg.thumb) || force) {
        	if (!msg.thumb.startsWith(httpPrefix)) {
        		ImageLoadRequest imgLoadRequest = new ImageLoadRequest(this, msg, imgLoadListener);
        		localExecutor.submit(new ThumbLoadTask(this, imgLoadRequest)); //thumb不以http开头为本地图片，交给本地线程池加载

			}else if (!loadingIds.contains(msg.id)) { //不在加载中则从网络下载
				loadingIds.add(msg.id);
				ImageLoadRequest imgLoadRequest = new ImageLoadRequest(this, msg, imgLoadListener);
				networkExecutor.submit(new ThumbLoadTask(this, imgLoadRequest));
			}
		}
	}
	
	/**
	 * Same routing as displayImage but with no loadedThumbs check, so every call for a local map
	 * submits again.
	 */
	public void displayMap(MQTTChatMsg msg, ImageLoadListener imgLoadListener) {
		if (!msg.thumb.startsWith(httpPrefix)) {
			ImageLoadRequest imgLoadRequest = new ImageLoadRequest(this, msg, imgLoadListener);
			localExecutor.submit(new ThumbLoadTask(this, imgLoadRequest));
		}else if (!loadingIds.contains(msg.id)) { //不在加载中则从网络下载
			loadingIds.add(msg.id);
			ImageLoadRequest imgLoadRequest = new ImageLoadRequest(this, msg, imgLoadListener);
			networkExecutor.submit(new ThumbLoadTask(this, imgLoadRequest));
		}
		
	}
	
	/**
	 * With force, a sound load is queued even if the id is loading or in history. Otherwise an id
	 * found in soundHistory or loadingIds is skipped. These loads run on the network pool, not the
	 * sound pool.
	 */
	public void displaySound(MQTTChatMsg msg, String path, boolean force) {
		SoundFileRequest soundFileRequest = new SoundFileRequest(this, path);
		if (force) {
			networkExecutor.submit(new SoundLoadTask(this, soundFileRequest, msg));
		} else {
			if (soundHistory.contains(msg.id)) { //如果语音历史记录有该id, 则直接返回
				return;
			}
			
			if (!loadingIds.contains(msg.id)) { //非强制下载 且不在加载中，则添加到loadingIds里面，然后加载
				loadingIds.add(msg.id);
				networkExecutor.submit(new SoundLoadTask(this, soundFileRequest, msg));
			}
		}
	}
	
	public String getLocalPath(String mid) {
		String localPath = null;
		if (mid != null) {
			// A stored path counts only while its file still exists; otherwise null is returned,
			// though the entry stays in the map.
			if (localPaths.containsKey(mid) && new File((String) localPaths.get(mid)).exists()) {
				localPath = (String) localPaths.get(mid);
			}
		}

		return localPath;
	}
	
	public boolean isOnload(String id) {
		return loadingIds.contains(id);
	}
	
	/**
	 * A null url reports finish at once, on the calling thread, with null arguments. Http urls go
	 * through a DnImg created on first use, and any other url loads on the local pool.
	 */
	public void loadImage(String url, int thumbWidth, final DnImg.OnDnImgListener onLoadImg) {
		if (url != null) {
			if (url.startsWith(httpPrefix)) {
				if (dnImg == null) {
					dnImg = new DnImg();
				}
				dnImg.dnImg(url, thumbWidth, onLoadImg);
			} else {
				localExecutor.submit(new ImageLoadTask(this, url, thumbWidth, onLoadImg));
			}
		} else {
			if (onLoadImg != null) {
				onLoadImg.onFinish(url, null, null);
			}
		}
	}
	
	private DnImg dnImg;
	public void loadSound(MQTTChatMsg msg, String url) {
		// Local sound files load on the local pool on every call. Others, including a null sound,
		// go to the sound pool unless the id is already in soundHistory.
		if (msg.sound != null && !msg.sound.startsWith(httpPrefix)) {
			localExecutor.submit(new DelaySoundLoadTask(this, msg, url));
		} else {
			if (!soundHistory.contains(msg.id)) {
				soundExecutor.submit(new DelaySoundLoadTask(this, msg, url));
			}
		}
	}
	
	public void reMoveHistory(Map soundMsg) {
		if (soundHistory.contains(soundMsg)) {
			soundHistory.remove(soundMsg);
		}
	}
	
	public interface LoadSoundFinishListener {
		void onCurrentLoadSoundFinish(MQTTChatMsg msg, boolean isFirst);
		void onDelayLoadSoundFinish(MQTTChatMsg msg, boolean isUpLoad);
	}
	
	LoadSoundFinishListener soundFinishListener;
	
	/**
	 * Clears the slot only when the given listener is the one installed, so an earlier owner
	 * cannot remove a listener set after it.
	 */
	public void removeOnLoadSoundFinishListener(LoadSoundFinishListener onLoadSoundFinishListener) {
		if (soundFinishListener == onLoadSoundFinishListener) {
			soundFinishListener = null;
		}
	}
	
	/**
	 * A single slot: setting a listener replaces any earlier one.
	 */
	public void setOnLoadSoundFinishListener(LoadSoundFinishListener onLoadSoundFinishListener) {
		soundFinishListener = onLoadSoundFinishListener;
	}
	
	/**
	 * shutdownNow interrupts running tasks and drops queued ones. After it, any display or load
	 * call that submits to these pools is rejected with RejectedExecutionException.
	 */
	public void shutdown() {
		if (networkExecutor != null) {
			networkExecutor.shutdownNow();
		}
		if (localExecutor != null) {
			localExecutor.shutdownNow();
		}
		if (soundExecutor != null) {
			soundExecutor.shutdownNow();
		}
		if (dnImg != null) {
			dnImg.stopAll();
		}
	}
}
