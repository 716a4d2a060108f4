package com.gardenix.audio;

import java.io.IOException;

/**
 * Gathers recorded samples into frames, encodes each full frame with the Speex codec and hands the
 * packet to the writer.
 */
public class SpeexEncoder {
	/** Samples in one encoded frame. */
	public static final int encoder_packagesize = Speex.FRAME_SIZE;
	private final Speex codec = new Speex();
	private final SpeexWriter writer;
	private final EncoderBuffer pending = new EncoderBuffer(this);
	private final byte[] encoded = new byte[encoder_packagesize * 2];

	public SpeexEncoder(SpeexWriter writer) {
		this.writer = writer;
	}

	public void putData(short[] data, int size) throws IOException {
		int i = 0;
		while (i < size) {
			int n = Math.min(size - i, pending.buffer.length - pending.index);
			System.arraycopy(data, i, pending.buffer, pending.index, n);
			pending.index += n;
			i += n;
			if (pending.index == pending.buffer.length) {
				int len = codec.encode(pending.buffer, 0, encoded, pending.buffer.length);
				writer.putData(encoded, len);
				pending.index = 0;
			}
		}
	}

	/** Encodes what is left (the last frame padded with silence) and closes the writer. */
	public void close() throws IOException {
		try {
			if (pending.index > 0) {
				for (int i = pending.index; i < pending.buffer.length; i++) {
					pending.buffer[i] = 0;
				}
				int len = codec.encode(pending.buffer, 0, encoded, pending.buffer.length);
				writer.putData(encoded, len);
				pending.index = 0;
			}
		} finally {
			codec.close();
			writer.close();
		}
	}
}
