/*
 * Handles a verification-code check result on the register page. It closes the progress dialog,
 * then either moves on to password entry and remembers the phone and code, or shows a toast.
 */
package com.gardenix.common.login;

import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class CheckVerifyCodeResultTask implements Runnable {
	final CheckVerifyCodeTask task;
	private final ResultMessage result;
	private final String phone;
	private final String verifyCode;
	
	CheckVerifyCodeResultTask(CheckVerifyCodeTask task, ResultMessage result, String phone, String verifyCode) {
		this.task = task;
		this.result = result;
		this.phone = phone;
		this.verifyCode = verifyCode;
	}
	
	public void run() {
		// Nulling the field after dismissing stops later code that tests it from dismissing the
		// same dialog again.
		if (task.page.progressDialog != null) {
			task.page.progressDialog.dismiss();
			task.page.progressDialog = null;
		}
		
		if (result != null) {
			// Both code 1 and code 2 count as a passed check, and any other code is treated as a
			// failure.
			if (result.code == 1 || result.code == 2) {
				task.page.showPasswordInput();
				
				task.page.phone = phone;
				task.page.code = verifyCode;
			} else {
				// A non-empty server message replaces this default.
				String message = "注册失败";
				if (result.msg != null && result.msg.length() > 0) {
					message = result.msg;
				}
					
				Toast toast = Toast.makeText(task.page.getContext(), message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(task.page.getContext(), "注册失败，网络异常", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
			toast.show();
		}
	}
	
}
