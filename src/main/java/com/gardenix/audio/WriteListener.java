/*
 * Receives written bytes, whole or as a slice, plus start and close events.
 */
package com.gardenix.audio;

public interface WriteListener {
	void onWrite(byte[] b);
	void onWrite(byte[] b, int from, int length);
	void onStart();
	void onClose();
}
