/*
 * Reacts on the register page to a send-verification-code response. Code 1 shows a success toast
 * and starts the countdown, and code -1 shows an alert offering login or cancel. Any other code or
 * a null response shows a failure toast and lets the user request again at once.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class SendVerifyCodeResultTask implements Runnable {
	final SendVerifyCodeTask task;
	private final ResultMessage result;
	
	SendVerifyCodeResultTask(SendVerifyCodeTask task, ResultMessage result) {
		this.task = task;
		this.result = result;
	}
	
	public void run() {
		if (result != null) {
			if (result.code == 1) {
				String message = "验证码发送成功";
				// A non-empty server message replaces the default text in both toast branches.
				if (result.msg != null && result.msg.length() > 0) {
					message = result.msg;
				}
				Toast toast = Toast.makeText(task.page.getContext(), message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
			} else if (result.code == -1) {
				// The number is already registered: offer to switch to the login page
				Utils.hideInput((Activity) task.page.getContext());
				// The dialog's buttons get this task so they can reach the register page.
				AlertPage alertPage = new AlertPage(task.page.getContext());
				alertPage.setText("这个号码已经注册过了\n\n你可以选择", 16, "", Color.TRANSPARENT);
				alertPage.setPositiveButton("登录", new LoginRedirectListener(this));
				alertPage.setNegativeButton("取消", new CancelDialogListener(this));
				
				Main.getInstance().popupPage(alertPage);
			} else {
				String message = "获取验证码失败";
				if (result.msg != null && result.msg.length() > 0) {
					message = result.msg;
				}
				Toast toast = Toast.makeText(task.page.getContext(), message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(task.page.getContext(), "获取验证码失败，网络异常", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
			toast.show();
		}
		
		if (result != null && result.code == 1) {
			// Only a successful send greys out the button and starts the countdown, which keeps
			// requests blocked until onFinish sets canSendCode to true.
			GradientDrawable bgNormal2 = new GradientDrawable();
			bgNormal2.setCornerRadius(Utils.getRealPixel2(10));
			bgNormal2.setColor(0xffDDDDDD);
			GradientDrawable bgPressed2 = new GradientDrawable();
			bgPressed2.setCornerRadius(Utils.getRealPixel2(10));
			bgPressed2.setColor(0xffDDDDDD);
			task.page.getCodeButton.setBackgroundDrawable(Utils.newSelector(task.page.getContext(), bgNormal2, bgPressed2));
			task.page.countDownTimer.start();
		} else {
			// Every other outcome, including the already-registered alert, resets the button text
			// and canSendCode straight away.
			task.page.getCodeButton.setText("重新获取");
			task.page.canSendCode = true;
		}
	}
}
