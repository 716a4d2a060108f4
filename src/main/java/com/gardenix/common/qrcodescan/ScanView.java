/*
 * Draws the scanner overlay: a dimmed mask around a frame rectangle, a border, four corner bitmaps
 * and a scan line whose position lineY is moved by a ScanAnimationRunnable thread. The animation
 * starts on attach or on setFrameRect, but only once a frame exists and no animation is running.
 * It stops on detach or clear().
 */
package com.gardenix.common.qrcodescan;

import com.gardenix.yyseller.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.gardenix.yyseller.R;

public class ScanView extends View {
	private Paint paint = new Paint();
	/**
	 * Frame in view pixels; null until setFrameRect, and onDraw skips the overlay until then. Its
	 * right and bottom edges are treated as inclusive.
	 */
	Rect frameRect;
	private Rect lineRect = new Rect();
	Bitmap scanLineBitmap;
	private Bitmap cornerTopLeft;
	private Bitmap cornerBottomLeft;
	private Bitmap cornerTopRight;
	private Bitmap cornerBottomRight;
	int lineY;
	/**
	 * Roughly the duration of one sweep in ms, as traced in ScanAnimationRunnable.
	 */
	int scanSpeed = 5000;
	/**
	 * Shared with the animation thread, which loops while it is true and resets it on exit.
	 */
	boolean scanning = false;
	private Thread scanThread;
	private Runnable scanRunnable = new ScanAnimationRunnable(this);

	public ScanView(Context context) {
		super(context);
		loadBitmaps(context);
	}

	public void clear() {
		stopScan();
	}

	public Rect getFrameRect() {
		return frameRect;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startScan();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopScan();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frameRect == null) {
			super.onDraw(canvas);
		} else {
			int width = getWidth();
			int height = getHeight();
			// Translucent black mask over the four strips outside the frame; the +1 offsets leave
			// the frame's right column and bottom row unmasked.
			paint.setColor(0x60000000);
			canvas.drawRect(0, 0, width, frameRect.top, paint);
			canvas.drawRect(0, frameRect.top, frameRect.left,
					frameRect.bottom + 1, paint);
			canvas.drawRect(frameRect.right + 1, frameRect.top, width,
					frameRect.bottom + 1, paint);
			canvas.drawRect(0, frameRect.bottom + 1, width, height, paint);
			// A translucent white border, two pixels thick, drawn inside the frame bounds.
			paint.setColor(0x88ffffff);
			canvas.drawRect(frameRect.left, frameRect.top, frameRect.right + 1,
					frameRect.top + 2, paint);
			canvas.drawRect(frameRect.left, frameRect.top + 2,
					frameRect.left + 2, frameRect.bottom - 1, paint);
			canvas.drawRect(frameRect.right - 1, frameRect.top,
					frameRect.right + 1, frameRect.bottom - 1, paint);
			canvas.drawRect(frameRect.left, frameRect.bottom - 1,
					frameRect.right + 1, frameRect.bottom + 1, paint);
			// Each corner bitmap is placed so its outer edges meet the inclusive frame edges.
			canvas.drawBitmap(cornerTopLeft, frameRect.left, frameRect.top,
					paint);
			canvas.drawBitmap(
					cornerBottomLeft,
					frameRect.left,
					frameRect.bottom - cornerBottomLeft.getHeight() + 1,
					paint);
			canvas.drawBitmap(cornerTopRight, frameRect.right
					- cornerTopRight.getWidth() + 1, frameRect.top, paint);
			canvas.drawBitmap(
					cornerBottomRight,
					frameRect.right - cornerBottomRight.getWidth() + 1,
					frameRect.bottom - cornerBottomRight.getHeight() + 1, paint);
			// The line bitmap is stretched to the frame width at its own height.
			lineRect.set(frameRect.left, lineY, frameRect.right, lineY
					+ scanLineBitmap.getHeight());
			canvas.drawBitmap(scanLineBitmap, null, lineRect, paint);
		}
	}

	public void setFrameRect(Rect rect) {
		frameRect = rect;
		// Restarts the line at the top; startScan does nothing if an animation is already running.
		lineY = rect.top;
		startScan();
	}

	public void setSpeed(int value) {
		scanSpeed = value;
	}

	private void loadBitmaps(Context context) {
		cornerTopLeft = BitmapFactory.decodeResource(getResources(),
				R.drawable.qr_cod_corner_01);
		cornerBottomLeft = BitmapFactory.decodeResource(getResources(),
				R.drawable.qr_cod_corner_02);
		cornerTopRight = BitmapFactory.decodeResource(getResources(),
				R.drawable.qr_cod_corner_03);
		cornerBottomRight = BitmapFactory.decodeResource(getResources(),
				R.drawable.qr_cod_corner_04);
		scanLineBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.qr_code_line);
	}

	private void startScan() {
		// Prevents a second thread while one runs and prevents animating before a frame is set.
		if (scanning || frameRect == null)
			return;
		scanning = true;
		scanThread = new Thread(scanRunnable);
		scanThread.start();
	}

	private void stopScan() {
		// Clearing the flag ends the loop at its next check; interrupt wakes it from sleep, so it
		// stops without waiting out the 100 ms.
		scanning = false;
		if (scanThread != null) {
			scanThread.interrupt();
		}
	}
}
