/*
 * Stand-in for com.android.misoundrecorder.Lame, the app's JNI binding of the native LAME MP3
 * encoder. No native library is loaded: the calls hand on to jump3r (de.sciss:jump3r), a pure-Java
 * port of LAME served by Maven Central. Same static calls as the native binding, one encoder at a
 * time.
 */
package com.android.misoundrecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class Lame {
	private static LameEncoder encoder;
	private static int channels = 1;
	private static byte[] out = new byte[0];

	/**
	 * Starts an encoder for 16-bit PCM at inSamplerate with outChannel channels (1 or 2), writing
	 * MP3 at outBitrate kbit/s. quality runs from 0 (best) to 9 (fastest), as in LAME.
	 */
	public static synchronized void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate, int quality) {
		closeEncoder();
		channels = outChannel == 2 ? 2 : 1;
		AudioFormat source = new AudioFormat(inSamplerate, 16, channels, true, false);
		encoder = new LameEncoder(source, outBitrate,
				channels == 2 ? LameEncoder.CHANNEL_MODE_JOINT_STEREO : LameEncoder.CHANNEL_MODE_MONO,
				Math.max(0, Math.min(9, quality)), false);
	}

	/**
	 * Encodes samples of the left (and, in stereo, right) buffer into mp3buf and returns the bytes
	 * written, or -1 without an encoder or when mp3buf_size is too small for the frames.
	 */
	public static synchronized int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf, int mp3buf_size) {
		if (encoder == null || samples <= 0) {
			return encoder == null ? -1 : 0;
		}
		byte[] pcm = new byte[samples * 2 * channels];
		int p = 0;
		for (int i = 0; i < samples; i++) {
			p = put(pcm, p, buffer_l[i]);
			if (channels == 2) {
				p = put(pcm, p, buffer_r[i]);
			}
		}
		// The encoder takes at most getPCMBufferSize bytes a call.
		int chunk = encoder.getPCMBufferSize();
		if (out.length < encoder.getMP3BufferSize()) {
			out = new byte[encoder.getMP3BufferSize()];
		}
		int written = 0;
		for (int offset = 0; offset < pcm.length; offset += chunk) {
			int n = encoder.encodeBuffer(pcm, offset, Math.min(chunk, pcm.length - offset), out);
			if (n < 0 || written + n > Math.min(mp3buf_size, mp3buf.length)) {
				return -1;
			}
			System.arraycopy(out, 0, mp3buf, written, n);
			written += n;
		}
		return written;
	}

	/**
	 * Writes the last frames into mp3buf and returns their length.
	 */
	public static synchronized int flushEncoder(byte[] mp3buf, int size) {
		if (encoder == null) {
			return 0;
		}
		if (out.length < encoder.getMP3BufferSize()) {
			out = new byte[encoder.getMP3BufferSize()];
		}
		int n = encoder.encodeFinish(out);
		n = Math.max(0, Math.min(n, Math.min(size, mp3buf.length)));
		System.arraycopy(out, 0, mp3buf, 0, n);
		return n;
	}

	public static synchronized void closeEncoder() {
		if (encoder != null) {
			encoder.close();
			encoder = null;
		}
	}

	private static int put(byte[] pcm, int p, short s) {
		pcm[p] = (byte) (s & 0xff);
		pcm[p + 1] = (byte) ((s >> 8) & 0xff);
		return p + 2;
	}
}
