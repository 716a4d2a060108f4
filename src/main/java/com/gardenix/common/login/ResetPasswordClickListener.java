/*
 * Routes clicks on the password reset page by comparing the clicked view with its back, get-code,
 * confirm and no-code views. Input is checked before any request is made.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ResetPasswordClickListener implements View.OnClickListener {
	
	final ResetPasswordPage page;
	
	ResetPasswordClickListener(ResetPasswordPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			Activity activity = (Activity) page.getContext();
			activity.onBackPressed();
		} else if (v == page.getCodeButton) {
			// canGetCode gates requests. It is cleared before requestVerifyCode, so repeat taps
			// are ignored until the countdown timer ends.
			if (page.canGetCode) {
				String phone = page.phoneEdit.getText().toString().trim().replace(" ", "");
				if (phone.length() == 0) {
					Toast toast = Toast.makeText(page.getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
					toast.show();
					return;
				}
				
				page.canGetCode = false;
				
				page.requestVerifyCode(phone);
			}
		} else if (v == page.confirmButton) {
			// Checks run in the order phone, password, code, and the first failure ends the click.
			String phone = page.phoneEdit.getText().toString().trim().replace(" ", "");
			if (phone.length() == 0) {
				Toast toast = Toast.makeText(page.getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
				return;
			}
			
			String pass = page.passwordEdit.getText().toString();
			// An invalid password returns here without a toast from this method.
			if (!page.isValidPassword(pass)) {
				return;
			}
			String code = page.codeEdit.getText().toString();
			if (code.length() == 0) {
				Toast toast = Toast.makeText(page.getContext(), "请填写验证码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
				return;
			}
			
			// The three values are passed only after every check has passed.
			page.resetPassword(phone, code, pass);
		} else if (v == page.noCodeTextView) {
			page.showContactDialog();
		}
	}

}
