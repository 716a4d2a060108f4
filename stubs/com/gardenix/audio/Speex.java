/*
 * Stand-in for the native Speex codec (libspeex, reached through JNI on the phone), which no Maven
 * registry serves. It hands the work on to JSpeex, the pure-Java Speex codec that Debian serves
 * (libjspeex-java): narrowband, 8000 Hz, mono, one 20 ms frame a packet.
 */
package com.gardenix.audio;

import java.io.StreamCorruptedException;

import org.xiph.speex.SpeexDecoder;
import org.xiph.speex.SpeexEncoder;

public class Speex {
	/** Samples in one narrowband frame (20 ms at 8000 Hz). */
	public static final int FRAME_SIZE = 160;
	public static final int SAMPLE_RATE = 8000;
	private static final int NARROWBAND = 0;
	private static final int QUALITY = 8;

	private SpeexEncoder encoder;
	private SpeexDecoder decoder;

	public int getFrameSize() {
		return FRAME_SIZE;
	}

	/** Encodes one frame of size samples from lin[offset]; returns the bytes put in encoded. */
	public int encode(short[] lin, int offset, byte[] encoded, int size) {
		if (encoder == null) {
			encoder = new SpeexEncoder();
			encoder.init(NARROWBAND, QUALITY, SAMPLE_RATE, 1);
		}
		encoder.processData(lin, offset, size);
		return encoder.getProcessedData(encoded, 0);
	}

	/** Decodes one packet of length bytes into lin; returns the samples written, 0 for a bad packet. */
	public int decode(byte[] encoded, int length, short[] lin) {
		if (decoder == null) {
			decoder = new SpeexDecoder();
			decoder.init(NARROWBAND, SAMPLE_RATE, 1, false);
		}
		try {
			decoder.processData(encoded, 0, length);
		} catch (StreamCorruptedException e) {
			return 0;
		}
		return decoder.getProcessedData(lin, 0);
	}

	public void close() {
		encoder = null;
		decoder = null;
	}
}
