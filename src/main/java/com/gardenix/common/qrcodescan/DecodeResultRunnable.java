/*
 * Delivers a decoded result to the decode handler's completion listener; DecodeRunnable posts it
 * to the main looper, so onComplete runs on the main thread.
 */
package com.gardenix.common.qrcodescan;

import com.google.zxing.Result;

class DecodeResultRunnable implements Runnable {

	final DecodeRunnable decodeRunnable;
	private final Result result;

	DecodeResultRunnable(DecodeRunnable decodeRunnable, Result result) {
		this.decodeRunnable = decodeRunnable;
		this.result = result;
	}

	@Override
	public void run() {
		decodeRunnable.handler.decodeCompleteListener.onComplete(result);
	}

}
