/*
 * Plays one audio file by one of two paths: files the Speex decoder accepts go to an
 * AudioPlayerHandler, and all others go to a fresh MediaPlayer. play() records the chosen path in
 * isSpeex, and stop() follows it, so setSpxFile must come before play().
 */
package com.gardenix.audio;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class SpeexPlayer {
	private String spxFile;
	private boolean isSpeex;	//是否是Speex格式
	private MediaPlayer mediaPlayer = null;
	private AudioPlayerHandler audioPlayerHandler = new AudioPlayerHandler();
	
	/**
	 * Tries the Speex decoder's duration first; if it throws or returns zero or less, a temporary
	 * MediaPlayer is prepared and released in finally, giving 0 if that also fails.
	 */
	public int getDuration() {
		int duration = 0;
		try {
			SpeexDecoder decoder = new SpeexDecoder(new File(spxFile));
			duration = decoder.getDuration();
			if(duration > 0) {
				return duration;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		MediaPlayer mPlayer = new MediaPlayer();
		duration = 0;
		try {
			mPlayer.setDataSource(spxFile);
			mPlayer.prepare();
			duration = mPlayer.getDuration();
		} catch (IOException e) {
		} finally {
			mPlayer.release();
		}
		return duration;
	}
	public String getSpxFile() {
		return spxFile;
	}

	public boolean isPlaying() {
		if(mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		} else {
			return audioPlayerHandler.isPlaying();
		}
	}	
	public void play() {
		isSpeex = false;
		try {
			SpeexDecoder decoder = new SpeexDecoder(new File(spxFile));
			isSpeex = decoder.isSpxFile();
		} catch (Exception e) {

		}

		// A file that cannot be opened or parsed leaves isSpeex false and goes to MediaPlayer.
		if(isSpeex) {
			audioPlayerHandler.setPlayCompleteCallback(playCompleteCallback);
			audioPlayerHandler.startPlay(spxFile);
		} else {
			audioPlayerHandler.setPlayCompleteCallback(null);
			if(mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
			try {
				mediaPlayer.setDataSource(spxFile);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e) {
			}
		}
	}
	Runnable playCompleteCallback = null;
	public void setPlayCompleteCallback(Runnable callback) {
		playCompleteCallback  = callback;
	}
	public void setSpxFile(String spxFile) {
		this.spxFile = spxFile;
	}

	public void stop() {
		// For the MediaPlayer path, it releases and nulls the player, so isPlaying() then asks the
		// handler.
		if(isSpeex) {
			audioPlayerHandler.stopPlayer();
		} else if(mediaPlayer != null) {
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public interface OnPlayCompleteListener {
		void onComplete();
	}
}
