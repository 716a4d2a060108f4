package com.gardenix.common.gifview;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes a GIF (87a/89a) stream on its own thread, or in the caller's thread through run():
 * LZW image data, local and global colour tables, transparency, interlacing and the disposal
 * methods of the graphic control extension. Each frame becomes a GifDecoderFrame; the GifAction
 * hears of every frame and of the end. next() then walks the frames in a loop.
 */
public class GifDecoder extends Thread {
	private static final int MAX_STACK_SIZE = 4096;

	public int width;
	public int height;

	private InputStream in;
	private GifAction action;
	private int cacheFormat = GifResource.FORMAT_PNG;
	private boolean error = false;

	private boolean gctFlag;
	private int gctSize;
	private int[] gct;
	private int[] lct;
	private int[] act;
	private int bgIndex;
	private int bgColor;
	private int lastBgColor;

	private boolean interlace;
	private int ix, iy, iw, ih;
	private int lrx, lry, lrw, lrh;
	private int[] image;
	private int[] lastImage;

	private byte[] block = new byte[256];
	private int blockSize = 0;

	private int dispose = 0;
	private int lastDispose = 0;
	private boolean transparency = false;
	private int delay = 0;
	private int transIndex;

	private short[] prefix;
	private byte[] suffix;
	private byte[] pixelStack;
	private byte[] pixels;

	private ArrayList frames = new ArrayList();
	private GifDecoderFrame currentFrame;
	private int nextIndex = -1;

	public GifDecoder(InputStream in, GifAction action) {
		this.in = in;
		this.action = action;
	}

	/**
	 * The cache format of the frames, a GifResource.FORMAT_* value.
	 */
	public void setDataType(int cacheFormat) {
		this.cacheFormat = cacheFormat;
	}

	@Override
	public void run() {
		if (in == null) {
			error = true;
		} else {
			try {
				in = new BufferedInputStream(in);
				readHeader();
				if (!error) {
					readContents();
				}
			} catch (Exception e) {
				error = true;
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (action != null) {
			action.parseOk(!error && frames.size() > 0, -1);
		}
	}

	/**
	 * The frame decoded last.
	 */
	public GifDecoderFrame getCurrentFrame() {
		return currentFrame;
	}

	/**
	 * The first frame on the first call, then each following one, going back to the first after
	 * the last; null while there is none.
	 */
	public GifDecoderFrame next() {
		synchronized (frames) {
			if (frames.size() == 0) {
				return null;
			}
			nextIndex = (nextIndex + 1) % frames.size();
			return (GifDecoderFrame) frames.get(nextIndex);
		}
	}

	private int read() {
		int value = 0;
		try {
			value = in.read();
		} catch (IOException e) {
			error = true;
		}
		if (value < 0) {
			error = true;
			value = 0;
		}
		return value;
	}

	private int readShort() {
		return read() | (read() << 8);
	}

	/**
	 * Reads one data sub-block into block; its size, 0 at the block terminator.
	 */
	private int readBlock() {
		blockSize = read();
		int n = 0;
		if (blockSize > 0) {
			try {
				while (n < blockSize) {
					int count = in.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (IOException e) {
			}
			if (n < blockSize) {
				error = true;
			}
		}
		return n;
	}

	private void skip() {
		do {
			readBlock();
		} while (blockSize > 0 && !error);
	}

	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			while (n < nbytes) {
				int count = in.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (IOException e) {
		}
		if (n < nbytes) {
			error = true;
			return null;
		}
		int[] tab = new int[256];
		int j = 0;
		for (int i = 0; i < ncolors; i++) {
			int r = c[j++] & 0xff;
			int g = c[j++] & 0xff;
			int b = c[j++] & 0xff;
			tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return tab;
	}

	private void readHeader() {
		StringBuilder id = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			id.append((char) read());
		}
		if (!id.toString().startsWith("GIF")) {
			error = true;
			return;
		}
		// Logical screen descriptor.
		width = readShort();
		height = readShort();
		int packed = read();
		gctFlag = (packed & 0x80) != 0;
		gctSize = 2 << (packed & 7);
		bgIndex = read();
		read();
		if (gctFlag && !error) {
			gct = readColorTable(gctSize);
			bgColor = gct == null ? 0 : gct[bgIndex];
		}
	}

	private void readContents() {
		boolean done = false;
		while (!(done || error)) {
			int code = read();
			switch (code) {
			case 0x2C:
				readImage();
				break;
			case 0x21:
				code = read();
				if (code == 0xf9) {
					readGraphicControlExt();
				} else {
					skip();
				}
				break;
			case 0x3b:
				done = true;
				break;
			case 0x00:
				break;
			default:
				error = true;
			}
		}
	}

	private void readGraphicControlExt() {
		read();
		int packed = read();
		dispose = (packed & 0x1c) >> 2;
		if (dispose == 0) {
			dispose = 1;
		}
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = read();
		read();
	}

	private void readImage() {
		ix = readShort();
		iy = readShort();
		iw = readShort();
		ih = readShort();
		int packed = read();
		boolean lctFlag = (packed & 0x80) != 0;
		interlace = (packed & 0x40) != 0;
		int lctSize = 2 << (packed & 7);
		if (lctFlag) {
			lct = readColorTable(lctSize);
			act = lct;
		} else {
			act = gct;
			if (bgIndex == transIndex) {
				bgColor = 0;
			}
		}
		int save = 0;
		if (transparency && act != null) {
			save = act[transIndex];
			act[transIndex] = 0;
		}
		if (act == null) {
			error = true;
		}
		if (error) {
			return;
		}
		decodeImageData();
		skip();
		if (error) {
			return;
		}
		Bitmap bitmap = setPixels();
		GifDecoderFrame frame = new GifDecoderFrame(bitmap, delay <= 0 ? 100 : delay, cacheFormat);
		bitmap.recycle();
		synchronized (frames) {
			frames.add(frame);
			currentFrame = frame;
		}
		if (transparency) {
			act[transIndex] = save;
		}
		resetFrame();
		if (action != null) {
			action.parseOk(true, frames.size());
		}
	}

	private void resetFrame() {
		lastDispose = dispose;
		lrx = ix;
		lry = iy;
		lrw = iw;
		lrh = ih;
		lastImage = image;
		lastBgColor = bgColor;
		dispose = 0;
		transparency = false;
		delay = 0;
		lct = null;
	}

	/**
	 * Makes the frame picture: the previous frame as its disposal method left it, with this
	 * frame's pixels drawn over it.
	 */
	private Bitmap setPixels() {
		int[] dest = new int[width * height];
		if (lastImage != null) {
			// After "restore to previous" (3) lastImage is still the picture before the last frame.
			System.arraycopy(lastImage, 0, dest, 0, dest.length);
			if (lastDispose == 2) {
				// Restore the last frame's area to the background.
				int c = transparency ? 0 : lastBgColor;
				for (int i = 0; i < lrh; i++) {
					int n1 = (lry + i) * width + lrx;
					int n2 = n1 + lrw;
					for (int k = n1; k < n2 && k < dest.length && (lry + i) < height; k++) {
						dest[k] = c;
					}
				}
			}
		}
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				// a pass with no rows in a short image is skipped too
				while (iline >= ih) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += iy;
			if (line < height) {
				int k = line * width;
				int dx = k + ix;
				int dlim = dx + iw;
				if ((k + width) < dlim) {
					dlim = k + width;
				}
				int sx = i * iw;
				while (dx < dlim) {
					int index = ((int) pixels[sx++]) & 0xff;
					int c = act[index];
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}
		// The next frame starts from this picture unless this one is restored to the previous.
		if (dispose != 3 || lastImage == null) {
			image = dest;
		} else {
			image = lastImage;
		}
		return Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * LZW decoding of the image data into pixels, one colour index per pixel.
	 */
	private void decodeImageData() {
		int nullCode = -1;
		int npix = iw * ih;
		if (pixels == null || pixels.length < npix) {
			pixels = new byte[npix];
		}
		if (prefix == null) {
			prefix = new short[MAX_STACK_SIZE];
		}
		if (suffix == null) {
			suffix = new byte[MAX_STACK_SIZE];
		}
		if (pixelStack == null) {
			pixelStack = new byte[MAX_STACK_SIZE + 1];
		}
		int dataSize = read();
		int clear = 1 << dataSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = nullCode;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		int code;
		for (code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}
		int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
		int i;
		for (i = 0; i < npix;) {
			if (top == 0) {
				if (bits < codeSize) {
					if (count == 0) {
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				if ((code > available) || (code == endOfInformation)) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = nullCode;
					continue;
				}
				if (oldCode == nullCode) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = ((int) suffix[code]) & 0xff;
				if (available >= MAX_STACK_SIZE) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				if (((available & codeMask) == 0) && (available < MAX_STACK_SIZE)) {
					codeSize++;
					codeMask += available;
				}
				oldCode = inCode;
			}
			top--;
			pixels[pi++] = pixelStack[top];
			i++;
		}
		for (i = pi; i < npix; i++) {
			pixels[i] = 0;
		}
	}
}
