/*
 * Plays a GifView's frames on its own thread. Each pass takes the view's next frame, stores its
 * bitmap in the view, posts a redraw and sleeps for that frame's delay. While the view is stopped
 * it polls every 10 ms, and on exit it clears the view's running flag.
 */
package com.gardenix.common.gifview;

class AnimationLoop implements Runnable {
	final GifView view;
	private boolean stopRequested;

	AnimationLoop(GifView view) {
		this.view = view;
		stopRequested = false;
	}

	public void requestStop() {
		stopRequested = true;
	}

	@Override
	public void run() {
		// The loop ends when the view stops wanting playback, when requestStop has been called, or
		// when the thread is interrupted (the breaks below).
		while (view.shouldPlay && !stopRequested) {
			if (!view.stopped) {
				GifDecoderFrame frame = view.getCurrentFrame();
				if (frame != null) {
					view.frameBitmap = frame.getImage();
					if (view.frameBitmap != null) {
						long waitTime = frame.delay;
						
						view.postInvalidate();
						
						try {
							Thread.sleep(waitTime);
						} catch (InterruptedException e) {
							break;
						}
					}
				}
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		
		view.running = false;
	}
}
