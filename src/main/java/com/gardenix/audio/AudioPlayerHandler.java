package com.gardenix.audio;

import android.util.Log;

import java.io.File;

/**
 * Plays Speex files one at a time on a decode thread; starting a new one or stopping ends the one
 * playing, and only a clip that played to its end calls the completion callback (on the main
 * thread, see DecodeTask).
 */
public class AudioPlayerHandler {
	/** The decode thread playing now; null when nothing plays. */
	static volatile Thread decodeThread;
	SpeexDecoder decoder;
	Runnable playCompleteCallback;
	final Logger logger = new Logger();

	public void setPlayCompleteCallback(Runnable callback) {
		playCompleteCallback = callback;
	}

	public void startPlay(String path) {
		stopPlayer();
		try {
			decoder = new SpeexDecoder(new File(path));
		} catch (Exception e) {
			logger.e(e.getMessage());
			return;
		}
		Thread thread = new Thread(new DecodeTask(this));
		decodeThread = thread;
		thread.start();
	}

	public void stopPlayer() {
		decodeThread = null;
		if (decoder != null) {
			decoder.stop();
			decoder = null;
		}
	}

	public boolean isPlaying() {
		return decodeThread != null;
	}

	static class Logger {
		void e(String msg) {
			Log.e("AudioPlayerHandler", msg == null ? "error" : msg);
		}
	}
}
