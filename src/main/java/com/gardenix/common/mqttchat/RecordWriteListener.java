package com.gardenix.common.mqttchat;

import com.gardenix.audio.WriteListener;
import com.gardenix.yyseller.PLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This writes recorder output to oss[0]. The first write of any kind also marks the recorder
 * paused and runs the finish callback once.
 */
class RecordWriteListener implements WriteListener {
	final Recorder recorder;
	
	RecordWriteListener(Recorder rec, OutputStream[] oss) {
		recorder = rec;
		this.oss = oss;
	}
	
	@Override
	public void onClose() {
		recorder.notifyComplete();
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onWrite(byte[] data) {
		if(recorder.paused==false)
		{
			recorder.paused = true;
			// The callback is cleared after it runs, so later writes cannot fire it again.
			if(recorder.finishCallback!=null)
			{
				recorder.finishCallback.run();
				recorder.finishCallback = null;
			}
		}
		try {
			// If the stream slot is empty or null, the data is dropped silently. The slot can be
			// filled later by MediaUploadTask.
			if (oss != null && oss.length > 0 && oss[0] != null) {
				oss[0].write(data);
				oss[0].flush();
			}
			PLog.out("write");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onWrite(byte[] data, int offset, int length) {
		if(recorder.paused==false)
		{
			recorder.paused = true;
			if(recorder.finishCallback!=null)
			{
				recorder.finishCallback.run();
				recorder.finishCallback = null;
			}
		}
		try {
			if (oss != null && oss.length > 0 && oss[0] != null) {
				oss[0].write(data, offset, length);
				oss[0].flush();
			}
			PLog.out("write");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private final OutputStream[] oss;
}
