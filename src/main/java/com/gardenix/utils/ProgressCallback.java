/*
 * Receives the running count of bytes written so far.
 */
package com.gardenix.utils;

interface ProgressCallback {

	public void onProgress(final long written);

}
