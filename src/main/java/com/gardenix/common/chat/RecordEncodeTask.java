/*
 * Runnable that, while the recorder is recording, reads PCM blocks, skips a start-up run of
 * samples, updates the recorder's volume level and MP3-encodes each block into the output stream.
 * The loop stops when recording ends, when a read returns nothing or when encoding fails. The
 * encoder is then flushed, the stream is closed and the encoder is closed.
 */
package com.gardenix.common.chat;

import android.util.Log;

import com.android.misoundrecorder.Lame;

import java.io.BufferedOutputStream;
import java.io.IOException;

class RecordEncodeTask implements Runnable {
	final SoundRecorder recorder;
	private final boolean monoInput;
	private final BufferedOutputStream output;
	RecordEncodeTask(final SoundRecorder recorder, final boolean shortFlag, final BufferedOutputStream output){
		this.recorder = recorder;
		this.monoInput = shortFlag;
		this.output = output;
	}
	@Override
	public void run() {
		try {
			// Raising the priority may throw; the failure is ignored so recording still goes on.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);			
		} catch (Exception e) {
		}
		// Byte buffer for encoded output, sized from the sample buffer size; each encoded block
		// and the final flush both go through it.
		int BUFFER_SIZE = SoundRecorder.bufferSize *  2 + 1000;
		byte[] buffer = new byte[BUFFER_SIZE];  //  MP3
		short[] bufferL = new short[8 * 1024];
		short[] bufferR = new short[8 * 1024];
		int sumsize = 0;
		int minsize = 4096;
		int encodeResult;
		// Each pass reads up to bufferSize samples into bufferL, and also into bufferR for stereo.
		while (recorder.isRecording()) {
			int readSize = 0;
			try {
				if(monoInput){
					readSize = recorder.readMono(bufferL, SoundRecorder.bufferSize);
				}else{
					readSize = recorder.readStereo(bufferL , bufferR , SoundRecorder.bufferSize);
				}
				if (readSize > 0) {
					int start = 0;
					// skip the first samples of the recording
					if (sumsize < minsize) {
						sumsize += readSize;
						// Example: reads of 3000 and then 3000 samples give sumsize 3000, which is
						// dropped, then 6000, which gives readSize 1904 and start 4096. A total of
						// exactly 4096 is still dropped.
						if (sumsize > minsize) {
							readSize = sumsize - minsize;
							start = minsize;
						}else {
							continue;
						}
					}
					if (readSize < 0) {
						readSize = 0;
					}
					int mv = 0;
					int maxVolume = 0;
					int volume = 0;
					for (int i = 0; i < (readSize - start); i++) {
						mv = Math.abs(bufferL[i+start]);
						if (mv > maxVolume) {
							maxVolume = mv; 
						}
						volume +=  mv;
					}
					// This is the average absolute sample, scaled by 8; for example, absolute
					// values summing to 8000 over a readSize of 100 give a volumeLevel of 640.
					volume = volume / readSize;
					recorder.volumeLevel = volume * 8;
					if(monoInput){
						// Mono input passes the single buffer as both the left and the right
						// channel.
						encodeResult = Lame.encode(bufferL, bufferL, readSize, buffer, buffer.length);
					}else{
						encodeResult = Lame.encode(bufferL, bufferR, readSize, buffer, buffer.length);
					}
					if (encodeResult != -1) {
						if (output != null && buffer != null && encodeResult != -1) {
							output.write(buffer, 0, encodeResult);
						}
						continue;
					}
				}
			} catch (IOException e) {
				// A failed read or write is logged, and the loop carries on while recording lasts.
				Log.e("Recorder", e.toString());
				continue;
			}
			// nothing read or encoding failed
			break;
		}
		try {
			// This writes what the encoder still holds before the stream is closed; the encoder
			// itself is closed last, after the stream.
			int outputBufLen = Lame.flushEncoder(buffer, buffer.length);
			output.write(buffer, 0, outputBufLen);
			output.flush();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Lame.closeEncoder();
	}
	
}
