/*
 * Relays MediaPlayer completion to the recorder's own completion listener, if one is set; the
 * MediaPlayer argument is not passed on.
 */
package com.gardenix.common.chat;

import android.media.MediaPlayer;

class RecorderCompletionListener implements MediaPlayer.OnCompletionListener {
	final SoundRecorder recorder;
	
	RecorderCompletionListener(final SoundRecorder recorder){
		this.recorder = recorder;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (recorder.completionListener != null) {
			recorder.completionListener.onCompletion();
		}
	}

}
