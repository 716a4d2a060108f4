package com.gardenix.common.qrcodescan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * QR and bar code scan (page 22): the camera preview under a scan frame; each preview frame is
 * decoded with zxing until one holds a code, which goes to the decode-result listener. The bottom
 * bar switches the torch or opens the number input page (27).
 */
public class CapturePage extends BasePage {
	CameraManager cameraManager = new CameraManager();
	DecodeHandler decodeHandler = new DecodeHandler("UTF-8");
	ScanView scanView;
	SurfaceView surfaceView;
	ImageButton closeButton;
	TextView inputButton;
	ImageButton flashButton;
	boolean flashOn = false;
	OnHandleDecodeResultListener decodeResultListener;
	Runnable autoFocusRunnable = new AutoFocusRunnable(this);
	private MediaPlayer beepPlayer;
	private boolean surfaceReady = false;
	private View.OnClickListener clickListener = new CapturePageClickListener(this);
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceReady = true;
			startCamera(holder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			surfaceReady = false;
			stopCamera();
		}
	};

	public CapturePage(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.BLACK);
		decodeHandler.setOnDecodeCompleteListener(new DecodeCompleteListener(this));

		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(surfaceCallback);
		addView(surfaceView, new LayoutParams(-1, -1));

		scanView = new ScanView(context);
		addView(scanView, new LayoutParams(-1, -1));

		LayoutParams params = new LayoutParams(-2, -2);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_LEFT);
		params.topMargin = Utils.getRealPixel2(20);
		params.leftMargin = Utils.getRealPixel2(20);
		closeButton = new ImageButton(context);
		closeButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		closeButton.setOnClickListener(clickListener);
		addView(closeButton, params);

		params = new LayoutParams(-2, -2);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(ALIGN_PARENT_LEFT);
		params.leftMargin = Utils.getRealPixel2(60);
		params.bottomMargin = Utils.getRealPixel2(60);
		flashButton = new ImageButton(context);
		flashButton.setButtonImage(R.drawable.framework_flashlight_close_normal, R.drawable.framework_flashlight_close_hover);
		flashButton.setOnClickListener(clickListener);
		addView(flashButton, params);

		params = new LayoutParams(-2, -2);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(60);
		params.bottomMargin = Utils.getRealPixel2(70);
		inputButton = new TextView(context);
		inputButton.setText("输入数字密码");
		inputButton.setTextColor(Color.WHITE);
		inputButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		inputButton.setGravity(Gravity.CENTER);
		inputButton.setOnClickListener(clickListener);
		addView(inputButton, params);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A centred square of two thirds of the width.
		int side = Math.min(w, h) * 2 / 3;
		int left = (w - side) / 2;
		int top = (h - side) / 2 - Utils.getRealPixel2(60);
		if(top < 0) {
			top = (h - side) / 2;
		}
		scanView.setFrameRect(new Rect(left, top, left + side, top + side));
	}

	private void startCamera(SurfaceHolder holder) {
		if(cameraManager.openDriver(holder, Utils.getScreenW(), Utils.getScreenH())) {
			cameraManager.startPreview(new PreviewFrameCallback(this));
			removeCallbacks(autoFocusRunnable);
			post(autoFocusRunnable);
		}
	}

	private void stopCamera() {
		removeCallbacks(autoFocusRunnable);
		if(flashOn) {
			closeFlash();
		}
		cameraManager.closeDriver();
	}

	public void setOnHandleDecodeResultListener(OnHandleDecodeResultListener listener) {
		this.decodeResultListener = listener;
	}

	void openFlash() {
		if(cameraManager.setFlash(true)) {
			flashOn = true;
			flashButton.setButtonImage(R.drawable.framework_flashlight_open_normal, R.drawable.framework_flashlight_open_hover);
		}
	}

	void closeFlash() {
		cameraManager.setFlash(false);
		flashOn = false;
		flashButton.setButtonImage(R.drawable.framework_flashlight_close_normal, R.drawable.framework_flashlight_close_hover);
	}

	/**
	 * A code was read: the scan stops, the phone beeps (unless silent) and vibrates.
	 */
	void onScanSuccess() {
		decodeHandler.paused = true;
		cameraManager.stopPreview();
		removeCallbacks(autoFocusRunnable);
		AudioManager audio = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		if(audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			try {
				if(beepPlayer == null) {
					beepPlayer = new MediaPlayer();
					beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					beepPlayer.setOnCompletionListener(new BeepCompletionListener(this));
					beepPlayer.setDataSource(getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					beepPlayer.prepare();
				}
				beepPlayer.start();
			} catch(Exception e) {
				beepPlayer = null;
			}
		}
		Vibrator vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrator != null) {
			vibrator.vibrate(200);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(surfaceReady) {
			startCamera(surfaceView.getHolder());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stopCamera();
	}

	@Override
	public void onClose() {
		super.onClose();
		stopCamera();
		scanView.clear();
		if(beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
	}
}
