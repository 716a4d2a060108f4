/*
 * Runs the get-code button's countdown on the register page. It blocks new requests while it runs
 * and restores the button when it ends.
 */
package com.gardenix.common.login;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;

import com.gardenix.utils.Utils;

class RegisterCountDownTimer extends CountDownTimer {
	final RegisterPage page;
	RegisterCountDownTimer(RegisterPage page, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.page = page;
	}

	@Override
	public void onFinish() {
		// Re-enables code requests and gives the button a dark normal and a lighter pressed
		// rounded background.
		page.canSendCode = true;
		GradientDrawable bgNormal = new GradientDrawable();
		bgNormal.setCornerRadius(Utils.getRealPixel2(10));
		bgNormal.setColor(0xff555555);
		GradientDrawable bgPressed = new GradientDrawable();
		bgPressed.setCornerRadius(Utils.getRealPixel2(10));
		bgPressed.setColor(0xffaaaaaa);
		page.getCodeButton.setBackgroundDrawable(Utils.newSelector(page.getContext(), bgNormal, bgPressed));
		page.getCodeButton.setText("重新获取");
	}

	@Override
	public void onTick(long leftTime) {
		page.canSendCode = false;
		// Integer division floors the remaining time. For example, 59500 ms shows as 59.
		page.getCodeButton.setText(String.valueOf((leftTime / 1000)) + "秒");
	}
}
