package com.gardenix.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records the microphone (8000 Hz mono) into a Speex file while recording is on: run() waits for
 * setRecording(true), records until setRecording(false) or the maximum time, then closes the file
 * and calls the task callback with its path. Each page written also goes to the write listener.
 */
public class AudioRecordHandler implements Runnable {
	private static final int SAMPLE_RATE = Speex.SAMPLE_RATE;

	public interface OnRecordListener {
		/** Peak of the latest samples, 0 to 32767. */
		void onAmplitudeChanged(int amplitude);

		/** The maximum time was reached; recording has stopped. */
		void onTimeout();
	}

	private final String outputPath;
	private final TaskCallback callback;
	private volatile boolean recording = false;
	private volatile boolean switchedOn = false;
	private int maxTime = 0;
	private volatile long recordTime = 0;
	private OnRecordListener recordListener;
	WriteListener writeListener;

	public AudioRecordHandler(String outputPath, TaskCallback callback) {
		this.outputPath = outputPath;
		this.callback = callback;
	}

	public void setRecordListener(OnRecordListener listener) {
		recordListener = listener;
	}

	public void setWriteListener(WriteListener listener) {
		writeListener = listener;
	}

	/** Longest recording in seconds; 0 or less: no limit. */
	public void setMaxTime(int seconds) {
		maxTime = seconds;
	}

	public void setRecording(boolean recording) {
		if (recording) {
			switchedOn = true;
		}
		this.recording = recording;
	}

	public boolean isRecording() {
		return recording;
	}

	/** Seconds recorded so far. */
	public long getRecordTime() {
		return recordTime;
	}

	@Override
	public void run() {
		// The caller switches recording on just after starting this thread.
		while (!switchedOn) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
		AudioRecord record = null;
		SpeexEncoder encoder = null;
		try {
			int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, SpeexEncoder.encoder_packagesize * 2 * 10));
			encoder = new SpeexEncoder(new SpeexWriter(outputPath, SAMPLE_RATE, SpeexEncoder.encoder_packagesize,
					new WriteListenerForwarder(this)));
			record.startRecording();
			short[] buf = new short[SpeexEncoder.encoder_packagesize];
			long samples = 0;
			while (recording) {
				int n = record.read(buf, 0, buf.length);
				if (n < 0) {
					break;
				}
				if (n == 0) {
					Thread.sleep(5);
					continue;
				}
				encoder.putData(buf, n);
				samples += n;
				recordTime = samples / SAMPLE_RATE;
				if (recordListener != null) {
					int peak = 0;
					for (int i = 0; i < n; i++) {
						int v = Math.abs((int) buf[i]);
						if (v > peak) {
							peak = v;
						}
					}
					recordListener.onAmplitudeChanged(peak);
				}
				if (maxTime > 0 && samples >= (long) maxTime * SAMPLE_RATE) {
					recording = false;
					if (recordListener != null) {
						recordListener.onTimeout();
					}
				}
			}
		} catch (Exception e) {
			Log.e("AudioRecordHandler", "record failed", e);
		} finally {
			recording = false;
			if (record != null) {
				try {
					record.stop();
				} catch (IllegalStateException e) {
				}
				record.release();
			}
			if (encoder != null) {
				try {
					encoder.close();
				} catch (Exception e) {
					Log.e("AudioRecordHandler", "close failed", e);
				}
			}
			if (callback != null) {
				callback.callback(outputPath);
			}
		}
	}
}
