package com.gardenix.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an Ogg Speex file: tells whether it is one, how long it plays, and plays it by decoding its
 * packets with the Speex codec into an AudioTrack.
 */
public class SpeexDecoder {
	private final File file;
	private volatile boolean stopped = false;
	private int sampleRate = Speex.SAMPLE_RATE;
	private int frameSize = Speex.FRAME_SIZE;
	private int channels = 1;

	public SpeexDecoder(File file) throws Exception {
		if (file == null || !file.isFile()) {
			throw new IOException("no such file: " + file);
		}
		this.file = file;
	}

	/** True when the file starts with an Ogg page holding a Speex header. */
	public boolean isSpxFile() {
		OggReader reader = null;
		try {
			reader = new OggReader(file);
			byte[] header = reader.nextPacket();
			return readHeader(header);
		} catch (IOException e) {
			return false;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	/** Playing time in milliseconds, from the last granule position; 0 when it is not a Speex file. */
	public int getDuration() {
		OggReader reader = null;
		try {
			reader = new OggReader(file);
			if (!readHeader(reader.nextPacket())) {
				return 0;
			}
			long samples = 0;
			int audioPackets = 0;
			int packet = 1;
			byte[] p;
			while ((p = reader.nextPacket()) != null) {
				if (++packet > 2) {
					audioPackets++;
				}
				if (reader.granule > samples) {
					samples = reader.granule;
				}
			}
			if (samples <= 0) {
				samples = (long) audioPackets * frameSize;
			}
			return (int) (samples * 1000L / sampleRate);
		} catch (IOException e) {
			return 0;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	/** Stops a decode() under way after the packet it is on. */
	public void stop() {
		stopped = true;
	}

	/** Plays the file; returns when it has been played or stopped. */
	public void decode() throws Exception {
		OggReader reader = new OggReader(file);
		Speex codec = new Speex();
		AudioTrack track = null;
		try {
			if (!readHeader(reader.nextPacket())) {
				throw new IOException("not a speex file: " + file);
			}
			// The comment packet carries nothing to play.
			reader.nextPacket();
			int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
			int minBuf = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, frameSize * 2 * 4), AudioTrack.MODE_STREAM);
			track.play();
			short[] pcm = new short[frameSize * channels * 2];
			byte[] packet;
			while (!stopped && (packet = reader.nextPacket()) != null) {
				int n = codec.decode(packet, packet.length, pcm);
				if (n > 0) {
					track.write(pcm, 0, n);
				}
			}
			if (!stopped) {
				track.flush();
			}
		} finally {
			codec.close();
			reader.close();
			if (track != null) {
				try {
					track.stop();
				} catch (IllegalStateException e) {
				}
				track.release();
			}
		}
	}

	private boolean readHeader(byte[] h) {
		if (h == null || h.length < 80 || !new String(h, 0, 8).equals("Speex   ")) {
			return false;
		}
		sampleRate = readInt(h, 36);
		channels = readInt(h, 48);
		frameSize = readInt(h, 56);
		if (sampleRate <= 0) {
			sampleRate = Speex.SAMPLE_RATE;
		}
		if (channels != 2) {
			channels = 1;
		}
		if (frameSize <= 0) {
			frameSize = Speex.FRAME_SIZE;
		}
		return true;
	}

	private static int readInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	/** Reads the packets of an Ogg stream in order; granule is that of the page last read. */
	private static class OggReader {
		private final DataInputStream in;
		private final byte[] lacing = new byte[255];
		private int segments;
		private int segIndex;
		private byte[] body;
		private int bodyPos;
		long granule;

		OggReader(File file) throws IOException {
			InputStream fin = new FileInputStream(file);
			in = new DataInputStream(new BufferedInputStream(fin));
		}

		/** The next whole packet, or null at the end of the stream. */
		byte[] nextPacket() throws IOException {
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			while (true) {
				if (segIndex >= segments) {
					if (!readPage()) {
						return packet.size() > 0 ? packet.toByteArray() : null;
					}
					continue;
				}
				int len = lacing[segIndex++] & 0xff;
				packet.write(body, bodyPos, len);
				bodyPos += len;
				if (len < 255) {
					return packet.toByteArray();
				}
			}
		}

		private boolean readPage() throws IOException {
			byte[] head = new byte[27];
			try {
				in.readFully(head);
			} catch (EOFException e) {
				return false;
			}
			if (head[0] != 'O' || head[1] != 'g' || head[2] != 'g' || head[3] != 'S') {
				throw new IOException("not an ogg page");
			}
			long g = 0;
			for (int i = 13; i >= 6; i--) {
				g = (g << 8) | (head[i] & 0xff);
			}
			if (g > 0) {
				granule = g;
			}
			segments = head[26] & 0xff;
			in.readFully(lacing, 0, segments);
			int size = 0;
			for (int i = 0; i < segments; i++) {
				size += lacing[i] & 0xff;
			}
			body = new byte[size];
			in.readFully(body);
			segIndex = 0;
			bodyPos = 0;
			return true;
		}

		void close() {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
