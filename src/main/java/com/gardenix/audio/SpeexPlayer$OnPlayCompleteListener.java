package com.gardenix.audio;

/**
 * Completion notification for playback.
 */
public interface SpeexPlayer$OnPlayCompleteListener {
	void onComplete();
}
