package com.gardenix.common.gifview;

/**
 * Told by GifDecoder about its progress: after each decoded frame with that frame's number
 * (counting from 1), and at the end with -1; parseStatus is false when the data is not a
 * readable GIF.
 */
public interface GifAction {
	void parseOk(boolean parseStatus, int frameIndex);
}
