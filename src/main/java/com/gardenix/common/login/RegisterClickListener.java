/*
 * Routes every click on the register page by comparing the clicked view with the page's own views:
 * back, register, missing-code help, the agreement checkbox, get-code and the agreement link. Each
 * branch that needs input validates it and returns early with a toast when something is missing.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.HashMap;

class RegisterClickListener implements View.OnClickListener {

	final RegisterPage page;
	
	RegisterClickListener(RegisterPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			Activity activity = (Activity) page.getContext();
			activity.onBackPressed();
		} else if (v == page.registerButton) {
			// Trimming and removing every space means an entry like " 12 34 " is sent as "1234".
			// An entry of only spaces becomes empty and is rejected.
			String phone = page.phoneEdit.getText().toString().trim().replace(" ", "");
			if (phone.length() == 0) {
				Toast toast = Toast.makeText(page.getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
				return;
			}
			// The code is not trimmed, so an entry of only spaces passes this check.
			String code = page.codeEdit.getText().toString();
			if (code.length() == 0) {
				Toast toast = Toast.makeText(page.getContext(), "请填写验证码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
				return;
			}
			
			page.login(phone, code);
		} else if (v == page.missingCodeText) {
			page.showContactService();
		} else if (v == page.agreeButton) {
			// Inverts the current agreement state. Checking the box enables the register button
			// with normal and pressed backgrounds. Unchecking it disables the button and uses the
			// disabled background for both states.
			final boolean isAgreed = page.isAgreed() ? false : true;
			if (isAgreed) {
				page.agreeButton.setButtonImage(R.drawable.seller_checked, R.drawable.seller_checked);
				page.registerButton.setEnabled(true);
				page.registerButton.setBackgroundDrawable(Utils.newSelector(page.getContext(), page.bgNormal, page.bgPressed));
			} else {
				page.agreeButton.setButtonImage(R.drawable.seller_unchecked, R.drawable.seller_unchecked);
				page.registerButton.setEnabled(false);
				page.registerButton.setBackgroundDrawable(Utils.newSelector(page.getContext(), page.bgDisabled, page.bgDisabled));
			}
			
			page.agreeButton.setTag(isAgreed);
		} else if (v == page.getCodeButton){
			if (page.canSendCode) {
				String phone = page.phoneEdit.getText().toString().trim().replace(" ", "");
				if (phone.length() == 0) {
					Toast toast = Toast.makeText(page.getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
					toast.show();
					return;
				}
				
				// Clearing canSendCode before the request makes further taps do nothing until
				// SendVerifyCodeResultTask or the countdown timer sets it back to true.
				page.canSendCode = false;
				
				page.requestVerifyCode(phone);
			}
		} else if (v == page.agreementText) {
			// Opens the agreement as an inner web page and passes showtitle=1.
			Link link = new Link();
			link.url = "http://shop.example/mall/seller/agreement_login/index.php";
			link.type = "inner_web";
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("showtitle", "1");
			link.values = values;
			Main.getInstance().openLink(link);
		}
	}

}
