/*
 * Stand-in for the native Speex codec (libspeex, reached through JNI on the phone), which no Maven
 * registry serves as pure Java. It does not compress: the 16-bit samples of a frame go into the
 * packet as they are (little-endian) and decoding reads them back, so what the app records it plays
 * back unchanged. Packets made by a real Speex encoder do not decode with it.
 */
package com.gardenix.audio;

public class Speex {
	/** Samples in one narrowband frame (20 ms at 8000 Hz). */
	public static final int FRAME_SIZE = 160;
	public static final int SAMPLE_RATE = 8000;

	public int getFrameSize() {
		return FRAME_SIZE;
	}

	/** Encodes size samples from lin[offset]; returns the bytes put in encoded. */
	public int encode(short[] lin, int offset, byte[] encoded, int size) {
		int n = Math.min(size, encoded.length / 2);
		for (int i = 0; i < n; i++) {
			short s = lin[offset + i];
			encoded[2 * i] = (byte) s;
			encoded[2 * i + 1] = (byte) (s >> 8);
		}
		return n * 2;
	}

	/** Decodes one packet of length bytes into lin; returns the samples written. */
	public int decode(byte[] encoded, int length, short[] lin) {
		int n = Math.min(length / 2, lin.length);
		for (int i = 0; i < n; i++) {
			lin[i] = (short) ((encoded[2 * i] & 0xff) | (encoded[2 * i + 1] << 8));
		}
		return n;
	}

	public void close() {
	}
}
