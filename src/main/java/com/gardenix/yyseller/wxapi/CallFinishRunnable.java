/*
 * Runnable that holds one listener and one error code, so SendWXAPI.dispatchResult can post each
 * onCallFinish call to the main thread.
 */
package com.gardenix.yyseller.wxapi;

class CallFinishRunnable implements Runnable {
	CallFinishRunnable(SendWXAPI.WXCallListener listener, int errCode) {
		callListener = listener;
		this.errCode = errCode;
	}
	private final SendWXAPI.WXCallListener callListener;
	private final int errCode;

	@Override
	public void run() {
		callListener.onCallFinish(errCode);
	}
}
