/*
 * Decoder callback for one load task. When the decoder reports success for frame index 1, it
 * copies the decoder's size into the resource, adds that frame to the resource's frame list and
 * posts a FirstFrameNotifier to the main thread. Other indexes are ignored here; the task collects
 * the rest after decoding.
 */
package com.gardenix.common.gifview;

class FrameParseCallback implements GifAction {
	final GifLoadTask task;

	FrameParseCallback(GifLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void parseOk(boolean parseStatus, int frameIndex) {
		if (parseStatus) {
			if (frameIndex == 1) {
				task.resource.width = task.decoder.width;
				task.resource.height = task.decoder.height;
				
				// Locked because a GifView may already be reading this list on its animation
				// thread.
				synchronized (task.resource.frames) {
					task.resource.frames.add(task.decoder.getCurrentFrame());
				}
				
				task.loader.mainHandler.post(new FirstFrameNotifier(FrameParseCallback.this));
			}
		}
	}
}
