/*
 * Runnable posted to the main thread when the first frame has been parsed; it hands the task's
 * resource to the listener's onFirstFrame, and does nothing when no listener is set.
 */
package com.gardenix.common.gifview;

class FirstFrameNotifier implements Runnable{
	final FrameParseCallback frameParser;

	FirstFrameNotifier(FrameParseCallback frameParser) {
		super();
		this.frameParser = frameParser;
	}

	@Override
	public void run() {
		if (frameParser.task.listener != null) {
			frameParser.task.listener.onFirstFrame(frameParser.task.resource);
		}
	}
}
