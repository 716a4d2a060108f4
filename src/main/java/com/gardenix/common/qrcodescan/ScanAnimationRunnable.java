/*
 * Moves the scan line down the frame in a loop, one step every 100 ms, wrapping to the top, until
 * scanning is cleared or the thread is interrupted.
 */
package com.gardenix.common.qrcodescan;

class ScanAnimationRunnable implements Runnable {

	final ScanView view;

	ScanAnimationRunnable(ScanView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int range = view.frameRect.height() - view.scanLineBitmap.getHeight();
		// Step = range / (scanSpeed / 100), truncated: range 450 at speed 5000 gives 9 px, so one
		// sweep takes about 50 ticks, roughly 5 s.
		float animateLen = (int) (range / ((float) view.scanSpeed / 100));
		float bno = 0;
		while (view.scanning) {
			bno += animateLen;
			if (bno > range) {
				bno = 0;
			}
			view.lineY = (int) (view.frameRect.top + bno);
			view.postInvalidate(view.frameRect.left, view.frameRect.top,
					view.frameRect.right, view.frameRect.bottom);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		view.scanning = false;
	}
}
