/*
 * Decodes one GIF into a GifResource on an executor thread. On run it first drops itself from the
 * loader's pending list, returns if cancelled, then opens either a raw resource (resId not -1) or
 * a file and runs a GifDecoder. During decoding, its FrameParseCallback publishes the first frame
 * early. Afterwards the task copies the size, appends the remaining frames and posts a
 * FinishNotifier to the main thread.
 */
package com.gardenix.common.gifview;

import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

class GifLoadTask implements Runnable {
	private Resources resources;
	
	GifResource resource;
	final GifLoader loader;
	private boolean cancelled;
	GifDecoder decoder;
	GifLoader.GifLoaderListener listener;
	
	private GifAction action;

	public GifLoadTask(GifLoader loader, Resources resources, int resId, int cacheFormat, GifLoader.GifLoaderListener listener) {
		super();
		this.loader = loader;
		
		resource = new GifResource();
		cancelled = false;
		action = new FrameParseCallback(this);
		
		resource.cacheFormat = cacheFormat;
		resource.resId = resId;
		this.resources = resources;
		this.listener = listener;
	}
	
	/**
	 * The file form leaves resources unset and resId at -1, so run takes the file branch.
	 */
	public GifLoadTask(GifLoader loader, String file, int cacheFormat, GifLoader.GifLoaderListener listener) {
		super();
		this.loader = loader;
		
		resource = new GifResource();
		cancelled = false;
		action = new FrameParseCallback(this);
		
		resource.cacheFormat = cacheFormat;
		resource.file = file;
		this.listener = listener;
	}
	
	public GifResource getResource() {
		return resource;
	}
	
	/**
	 * The flag is checked only once at the start of run, so cancelling has effect only while the
	 * task is still queued.
	 */
	public void cancel() {
		cancelled = true;
	}
	
	@Override
	public void run() {
		// Removing the task before the cancel check means it leaves getLoadingQueue as soon as it
		// starts, and GifLoader.stop can no longer reach it.
		synchronized (loader.tasks) {
			loader.tasks.remove(this);
		}
		
		if (cancelled) {
			return;
		}
		
		// resId stays -1 unless the resource constructor set it, so a resource id takes precedence
		// over a file path.
		if (resource.resId != -1) {
			InputStream in = resources.openRawResource(resource.resId);
			decoder = new GifDecoder(in, action);
			decoder.setDataType(resource.cacheFormat);
			decoder.run();
		} else if (resource.file != null) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(resource.file);
			} catch (FileNotFoundException e) {
			}
			
			decoder = new GifDecoder(in, action);
			decoder.setDataType(resource.cacheFormat);
			decoder.run();
		}
		
		if (decoder != null) {
			resource.width = decoder.width;
			resource.height = decoder.height;
			
			// The first frame returned by next() is held back as an end marker. Frames are added
			// until next() yields null or that same object again.
			GifDecoderFrame firstFrame = decoder.next();
			GifDecoderFrame current = decoder.next();
			
			// Held under the frames lock because the view's animation thread may be reading the
			// list already.
			synchronized (resource.frames) {
				while (current != null && current != firstFrame) {
					resource.frames.add(current);
					current = decoder.next();
				}
			}
		}

		loader.mainHandler.post(new FinishNotifier(this));
	}
}
