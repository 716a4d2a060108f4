/*
 * Wraps a camera autofocus callback so that each focus result first clears the camera manager's
 * focusing flag and cancels its pending focus-reset runnable, then reaches the optional inner
 * callback.
 */
package com.gardenix.common.qrcodescan;

import android.hardware.Camera;

class AutoFocusCallbackWrapper implements Camera.AutoFocusCallback {

	final CameraManager cameraManager;
	private final Camera.AutoFocusCallback callback;

	AutoFocusCallbackWrapper(CameraManager CameraManager,
			Camera.AutoFocusCallback callback) {
		this.cameraManager = CameraManager;
		this.callback = callback;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		cameraManager.focusing = false;
		cameraManager.handler.removeCallbacks(cameraManager.focusResetRunnable);

		if (callback != null) {
			callback.onAutoFocus(success, camera);
		}
	}

}
