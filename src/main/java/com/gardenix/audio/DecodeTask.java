/*
 * Runs the shared handler's decoder, logging any exception, then reports completion on the main
 * looper.
 */
package com.gardenix.audio;

import android.os.Handler;
import android.os.Looper;

class DecodeTask implements Runnable {
	final AudioPlayerHandler handler;
	DecodeTask(AudioPlayerHandler audioPlayerHandler) {
		handler = audioPlayerHandler;
	}

	@Override
	public void run() {
		try {
			/**
			  * 对声音解码
			  */
			if (handler.decoder != null)
				handler.decoder.decode();
		} catch (Exception e) {
			handler.logger.e(e.getMessage());
		}
		// Only the thread still registered as decodeThread clears it and posts the callback, so a
		// superseded decode thread stays silent.
		if (AudioPlayerHandler.decodeThread == Thread.currentThread()) {
			AudioPlayerHandler.decodeThread = null;
			/**
			 * 当解码完成时执行下面代码
			 */
			if (handler.playCompleteCallback != null)
				new Handler(Looper.getMainLooper()).post(handler.playCompleteCallback);
		}
	}
}
