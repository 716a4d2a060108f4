/*
 * Decodes barcodes from camera preview frames with ZXing. decodeYuv copies one frame, its size and
 * its crop rectangle into shared fields, then starts a new thread on decodeRunnable. decode()
 * reads those fields, rotates the luminance plane and runs the reader over the cropped area. The
 * decoding, paused and decoded flags gate decodeYuv, which ignores frames while any of them is
 * set. Only decoding is set here, so other code in the package must clear it before another frame
 * is accepted.
 */
package com.gardenix.common.qrcodescan;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public class DecodeHandler {
	
	private byte[] yuvData;
	private int dataWidth, dataHeight;
	private Rect cropRect;
	
	private MultiFormatReader reader;
	OnDecodeCompleteListener decodeCompleteListener;
	boolean decoding = false;
	boolean decoded = false;
	boolean paused = false;
	
	/**
	 * Restricts the reader to the eleven listed one- and two-dimensional formats. The character
	 * set hint is added only when one is given; otherwise the reader uses its own default.
	 */
	public DecodeHandler(String characterSet) {
		Vector<BarcodeFormat> vector = new Vector<BarcodeFormat>();
		vector.add(BarcodeFormat.UPC_A);
		vector.add(BarcodeFormat.UPC_E);
		vector.add(BarcodeFormat.EAN_13);
		vector.add(BarcodeFormat.EAN_8);
		vector.add(BarcodeFormat.RSS_14);
		vector.add(BarcodeFormat.CODE_39);
		vector.add(BarcodeFormat.CODE_93);
		vector.add(BarcodeFormat.CODE_128);
		vector.add(BarcodeFormat.ITF);
		vector.add(BarcodeFormat.QR_CODE);
		vector.add(BarcodeFormat.DATA_MATRIX);

		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(3);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, vector);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		reader = new MultiFormatReader();
		reader.setHints(hints);
	}
	
	final Result decode() {
		Result rawResult = null;
		
		// Returns null when no frame has been stored or when the reader finds no barcode.
		if (yuvData != null) {
			// rotate the frame 90 degrees clockwise
			byte[] rotatedData = new byte[yuvData.length];
			for (int y = 0; y < dataHeight; y++) {
				for (int x = 0; x < dataWidth; x++) {
					// Pixel (x, y) moves to row x, column dataHeight-1-y. For example, in a 4x2
					// frame, (1, 0) at index 1 lands at 1*2+2-0-1 = 3. Only the first width*height
					// bytes are filled, which is the luminance plane the source reads.
					rotatedData[x * dataHeight + dataHeight - y - 1] = yuvData[x + y*dataWidth];
				}
			}
			int width = dataHeight;
			int height = dataWidth;
			
			// The crop rectangle is in rotated coordinates and must fit inside width by height, or
			// the source constructor throws.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, width, height, 
					cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), false);
	        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
	        try {
	            rawResult = reader.decodeWithState(bitmap);
	        } catch (ReaderException re) {
	            // continue
	        } finally {
	          // Clears the reader's state after every attempt, whether it succeeded or not.
	          reader.reset();
	        }
		}
		return rawResult;
	}
	public void decodeYuv(byte[] data, int dataWidth, int dataHeight, Rect cropRect) {
		if (decoding || paused || decoded)
			return;
		decoding = true;
		yuvData = null;
		// The copy means later writes to the caller's array do not change the frame that decode
		// reads.
		yuvData = new byte[data.length];
		System.arraycopy(data, 0, yuvData, 0, data.length);
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.cropRect = cropRect;
		new Thread(decodeRunnable).start();
	}
	
	private Runnable decodeRunnable = new DecodeRunnable(this);
	
	public void setOnDecodeCompleteListener(OnDecodeCompleteListener listener) {
		this.decodeCompleteListener = listener;
	}

	public interface OnDecodeCompleteListener {
		public void onComplete(Result result);
	}
}
