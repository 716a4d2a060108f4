package com.gardenix.audio;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Writes encoded Speex packets as an Ogg Speex stream (header page, comment page, then audio pages)
 * into a file, and hands every page written to the write listener as well, so the recording can be
 * sent while it is made.
 */
public class SpeexWriter {
	/** Largest body of one Ogg page in bytes. */
	public static final int write_packageSize = 4096;
	/** Packets (20 ms each) gathered into one page before it is written. */
	private static final int PACKETS_PER_PAGE = 10;
	private static final int[] CRC_TABLE = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int r = i << 24;
			for (int j = 0; j < 8; j++) {
				r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
			}
			CRC_TABLE[i] = r;
		}
	}

	private final OutputStream out;
	private final WriteListener listener;
	private final WriterBuffer page = new WriterBuffer(this);
	private final byte[] lacing = new byte[255];
	private int lacingCount;
	private int packetsInPage;
	private final int serial = new Random().nextInt();
	private int pageSeq;
	private long granule;
	private final int frameSize;
	private boolean closed;

	public SpeexWriter(String path, int sampleRate, int frameSize, WriteListener listener) throws IOException {
		this.frameSize = frameSize;
		this.listener = listener;
		this.out = new FileOutputStream(path);
		if (listener != null) {
			listener.onStart();
		}
		byte[] header = speexHeader(sampleRate, frameSize);
		addPacket(header, header.length);
		writePage(0x02);
		byte[] comment = commentHeader();
		addPacket(comment, comment.length);
		writePage(0);
	}

	/** Adds one encoded frame; a page is written once it holds enough of them. */
	public void putData(byte[] packet, int length) throws IOException {
		int segments = length / 255 + 1;
		if (lacingCount + segments > 255 || page.index + length > write_packageSize) {
			writePage(0);
		}
		addPacket(packet, length);
		granule += frameSize;
		packetsInPage++;
		if (packetsInPage >= PACKETS_PER_PAGE) {
			writePage(0);
		}
	}

	/** Writes the last page, marked end of stream, and closes the file. */
	public void close() throws IOException {
		if (closed) {
			return;
		}
		closed = true;
		try {
			writePage(0x04);
		} finally {
			out.close();
			if (listener != null) {
				listener.onClose();
			}
		}
	}

	private void addPacket(byte[] packet, int length) {
		int left = length;
		while (left >= 255) {
			lacing[lacingCount++] = (byte) 255;
			left -= 255;
		}
		lacing[lacingCount++] = (byte) left;
		System.arraycopy(packet, 0, page.buffer, page.index, length);
		page.index += length;
	}

	private void writePage(int headerType) throws IOException {
		byte[] p = new byte[27 + lacingCount + page.index];
		p[0] = 'O';
		p[1] = 'g';
		p[2] = 'g';
		p[3] = 'S';
		p[4] = 0;
		p[5] = (byte) headerType;
		// Header pages carry granule position 0; audio pages the samples finished so far.
		putLong(p, 6, pageSeq < 2 ? 0 : granule);
		putInt(p, 14, serial);
		putInt(p, 18, pageSeq++);
		putInt(p, 22, 0);
		p[26] = (byte) lacingCount;
		System.arraycopy(lacing, 0, p, 27, lacingCount);
		System.arraycopy(page.buffer, 0, p, 27 + lacingCount, page.index);
		putInt(p, 22, crc(p, p.length));
		out.write(p);
		out.flush();
		if (listener != null) {
			listener.onWrite(p, 0, p.length);
		}
		lacingCount = 0;
		page.index = 0;
		packetsInPage = 0;
	}

	static int crc(byte[] data, int length) {
		int crc = 0;
		for (int i = 0; i < length; i++) {
			crc = (crc << 8) ^ CRC_TABLE[((crc >>> 24) & 0xff) ^ (data[i] & 0xff)];
		}
		return crc;
	}

	/** The 80-byte Speex stream header: narrowband, mono, one frame a packet. */
	private static byte[] speexHeader(int sampleRate, int frameSize) {
		byte[] h = new byte[80];
		putString(h, 0, "Speex   ", 8);
		putString(h, 8, "1.2", 20);
		putInt(h, 28, 1);
		putInt(h, 32, 80);
		putInt(h, 36, sampleRate);
		putInt(h, 40, 0);
		putInt(h, 44, 4);
		putInt(h, 48, 1);
		putInt(h, 52, -1);
		putInt(h, 56, frameSize);
		putInt(h, 60, 0);
		putInt(h, 64, 1);
		putInt(h, 68, 0);
		return h;
	}

	private static byte[] commentHeader() {
		String vendor = "YYSeller";
		byte[] c = new byte[4 + vendor.length() + 4];
		putInt(c, 0, vendor.length());
		putString(c, 4, vendor, vendor.length());
		putInt(c, 4 + vendor.length(), 0);
		return c;
	}

	private static void putString(byte[] b, int off, String s, int len) {
		for (int i = 0; i < len && i < s.length(); i++) {
			b[off + i] = (byte) s.charAt(i);
		}
	}

	static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}

	private static void putLong(byte[] b, int off, long v) {
		putInt(b, off, (int) v);
		putInt(b, off + 4, (int) (v >> 32));
	}
}
