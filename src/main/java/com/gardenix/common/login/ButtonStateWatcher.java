/*
 * Enables the reset page's confirm button only while its password field holds text, and swaps the
 * button background to match on every text change.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class ButtonStateWatcher implements TextWatcher {
	
	final ResetPasswordPage page;
	
	ButtonStateWatcher(ResetPasswordPage page) {
		this.page = page;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (page.confirmButton != null) {
			// This reads the password field directly rather than s, so the result is the same
			// whichever field the watcher is attached to.
			if (page.passwordEdit.getText().toString().length() > 0) {
				page.confirmButton.setEnabled(true);
				page.confirmButton.setBackgroundDrawable(Utils.newSelector(page.getContext(), page.confirmNormalDrawable, page.confirmPressedDrawable));
			} else {
				page.confirmButton.setEnabled(false);
				// The disabled state uses the pressed drawable for both selector states, so the
				// button looks the same whether it is touched or not.
				page.confirmButton.setBackgroundDrawable(Utils.newSelector(page.getContext(), page.confirmPressedDrawable, page.confirmPressedDrawable));
			}
		}
	}
}
