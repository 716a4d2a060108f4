/*
 * Runs one decode pass on the decode handler and, when a result is found, marks it decoded and
 * posts its delivery to the main thread.
 */
package com.gardenix.common.qrcodescan;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;

class DecodeRunnable implements Runnable {

	final DecodeHandler handler;

	DecodeRunnable(DecodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Result result = handler.decode();
		if (result != null) {
			handler.decoded = true;
			if (handler.decodeCompleteListener != null) {
				new Handler(Looper.getMainLooper())
						.post(new DecodeResultRunnable(this, result));
			}
		}
		// Cleared whether or not a result was found or a listener was set.
		handler.decoding = false;
	}

}
