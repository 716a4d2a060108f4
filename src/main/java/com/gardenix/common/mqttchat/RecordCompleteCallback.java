package com.gardenix.common.mqttchat;

import com.gardenix.audio.TaskCallback;

/**
 * This forwards task completion to the recorder and ignores the data.
 */
class RecordCompleteCallback implements TaskCallback {
	final Recorder recorder;
	
	RecordCompleteCallback(Recorder rec) {
		recorder = rec;
	}
	
	@Override
	public void callback(Object data) {
		recorder.notifyComplete();
	}
}
