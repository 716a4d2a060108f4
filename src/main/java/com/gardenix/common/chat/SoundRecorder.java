package com.gardenix.common.chat;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.android.misoundrecorder.Lame;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

/**
 * Records the microphone as mono 16-bit PCM at 8 kHz and encodes it to an MP3 file through Lame on
 * a RecordEncodeTask thread; plays such a file back with MediaPlayer.
 */
class SoundRecorder {
	private static final int SAMPLE_RATE = 8000;
	/** Samples read from the microphone at a time. */
	static int bufferSize = 2048;

	private AudioRecord audioRecord;
	private volatile boolean recording = false;
	private MediaPlayer player;
	/** Average amplitude of the last read, times 8. */
	volatile int volumeLevel;
	OnCompletionListener completionListener;

	/**
	 * Starts recording into mp3Path. Returns false when the microphone cannot be opened.
	 */
	public boolean startRecording(String mp3Path) {
		if (recording) {
			return false;
		}
		try {
			int minBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// Whole reads must fit in RecordEncodeTask's 8 * 1024 sample buffers.
			bufferSize = Math.min(8 * 1024, Math.max(bufferSize, minBytes / 2));
			if (audioRecord != null) {
				audioRecord.release();
			}
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
			Lame.init(SAMPLE_RATE, 1, SAMPLE_RATE, 32, 7);
			BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(mp3Path));
			audioRecord.startRecording();
			recording = true;
			new Thread(new RecordEncodeTask(this, true, output)).start();
			return true;
		} catch (Exception e) {
			recording = false;
			return false;
		}
	}

	/**
	 * Ends the recording; RecordEncodeTask then writes the last frames and closes the file.
	 */
	public void stopRecording() {
		recording = false;
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (Exception e) {
			}
		}
	}

	public boolean isRecording() {
		return recording;
	}

	int readMono(short[] buffer, int size) {
		return audioRecord == null ? -1 : audioRecord.read(buffer, 0, Math.min(size, buffer.length));
	}

	/**
	 * Reads interleaved stereo samples and splits them into the two buffers; returns samples per
	 * channel.
	 */
	int readStereo(short[] left, short[] right, int size) {
		if (audioRecord == null) {
			return -1;
		}
		short[] both = new short[Math.min(size, Math.min(left.length, right.length)) * 2];
		int read = audioRecord.read(both, 0, both.length);
		if (read <= 0) {
			return read;
		}
		int samples = read / 2;
		for (int i = 0; i < samples; i++) {
			left[i] = both[2 * i];
			right[i] = both[2 * i + 1];
		}
		return samples;
	}

	/**
	 * Plays a recorded file; completionListener hears when it ends.
	 */
	public boolean play(String path) {
		stopPlay();
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(new RecorderCompletionListener(this));
			player.prepare();
			player.start();
			return true;
		} catch (Exception e) {
			stopPlay();
			return false;
		}
	}

	public void stopPlay() {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			player.release();
			player = null;
		}
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public interface OnCompletionListener {
		public void onCompletion();
	}
}
