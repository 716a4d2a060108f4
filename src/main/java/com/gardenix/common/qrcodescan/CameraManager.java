package com.gardenix.common.qrcodescan;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for scanning: opens it on a surface, runs the preview with a frame callback,
 * focuses on request (one focus at a time, given up after a timeout) and switches the torch.
 */
public class CameraManager {
	private static final long FOCUS_TIMEOUT = 3000;
	private Camera camera;
	private Point previewSize;
	boolean focusing = false;
	Handler handler = new Handler();
	Runnable focusResetRunnable = new FocusResetRunnable(this);

	/**
	 * Opens the camera on the surface in portrait, with the preview size nearest the screen's.
	 */
	public boolean openDriver(SurfaceHolder holder, int screenWidth, int screenHeight) {
		if(camera == null) {
			try {
				camera = Camera.open();
			} catch(RuntimeException e) {
				camera = null;
			}
			if(camera == null) {
				return false;
			}
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size best = null;
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
			if(sizes != null) {
				// The frame is read turned by 90 degrees, so the long side is matched with the
				// screen height.
				int want = Math.max(screenWidth, screenHeight) * Math.min(screenWidth, screenHeight);
				for(Camera.Size size : sizes) {
					if(best == null || Math.abs(size.width * size.height - want) < Math.abs(best.width * best.height - want)) {
						best = size;
					}
				}
			}
			if(best != null) {
				parameters.setPreviewSize(best.width, best.height);
				camera.setParameters(parameters);
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewSize = size != null ? new Point(size.width, size.height) : null;
			camera.setDisplayOrientation(90);
			if(holder != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch(IOException e) {
			closeDriver();
			return false;
		} catch(RuntimeException e) {
			closeDriver();
			return false;
		}
		return true;
	}

	/**
	 * The preview size in camera pixels (landscape), or null while the camera is not open.
	 */
	public Point getPreviewSize() {
		return camera != null ? previewSize : null;
	}

	public void startPreview(Camera.PreviewCallback callback) {
		if(camera != null) {
			camera.setPreviewCallback(callback);
			camera.startPreview();
		}
	}

	public void stopPreview() {
		if(camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/**
	 * Focuses once; a request while a focus runs is dropped.
	 */
	public void autoFocus(Camera.AutoFocusCallback callback) {
		if(camera == null || focusing) {
			return;
		}
		focusing = true;
		handler.postDelayed(focusResetRunnable, FOCUS_TIMEOUT);
		try {
			camera.autoFocus(new AutoFocusCallbackWrapper(this, callback));
		} catch(RuntimeException e) {
			focusing = false;
			handler.removeCallbacks(focusResetRunnable);
		}
	}

	/**
	 * Turns the torch on or off; false when the camera has none.
	 */
	public boolean setFlash(boolean on) {
		if(camera == null) {
			return false;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFlashModes();
			String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
			if(modes != null && !modes.contains(mode)) {
				return false;
			}
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
			return true;
		} catch(RuntimeException e) {
			return false;
		}
	}

	public void closeDriver() {
		handler.removeCallbacks(focusResetRunnable);
		focusing = false;
		if(camera != null) {
			try {
				camera.setPreviewCallback(null);
				camera.stopPreview();
			} catch(RuntimeException e) {
			}
			camera.release();
			camera = null;
		}
	}
}
