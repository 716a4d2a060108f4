/*
 * A click puts focus into the wrapped edit text and toggles the soft keyboard, so tapping the
 * surrounding control acts like tapping the field. Because it toggles, a second tap while the
 * keyboard is up can hide it.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CountableFocusListener implements View.OnClickListener{

	final CountableEditText countableText;
	
	CountableFocusListener(CountableEditText countableText) {
		this.countableText = countableText;
	}
	
	@Override
	public void onClick(View view) {
		countableText.editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) countableText.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
