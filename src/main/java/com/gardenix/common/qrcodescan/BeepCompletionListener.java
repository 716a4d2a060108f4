/*
 * Rewinds the media player to the start when playback completes, so the next start plays from
 * zero.
 */
package com.gardenix.common.qrcodescan;

import android.media.MediaPlayer;

class BeepCompletionListener implements
		MediaPlayer.OnCompletionListener {

	final CapturePage page;

	BeepCompletionListener(CapturePage page) {
		this.page = page;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
