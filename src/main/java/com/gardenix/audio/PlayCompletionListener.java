/*
 * Passes MediaPlayer completion to the player's callback, read when completion fires, so a
 * callback set later still runs; if none is set, nothing happens.
 */
package com.gardenix.audio;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final SpeexPlayer player;
	PlayCompletionListener(SpeexPlayer player) {
		this.player = player;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (this.player.playCompleteCallback != null)
			this.player.playCompleteCallback.run();
	}
}
