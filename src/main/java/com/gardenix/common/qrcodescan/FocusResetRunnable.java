/*
 * Clears the camera manager's focusing flag; AutoFocusCallbackWrapper cancels it when a focus
 * result arrives first.
 */
package com.gardenix.common.qrcodescan;

class FocusResetRunnable implements Runnable {

	final CameraManager cameraManager;

	FocusResetRunnable(CameraManager flashManager) {
		this.cameraManager = flashManager;
	}

	@Override
	public void run() {
		cameraManager.focusing = false;
	}

}
