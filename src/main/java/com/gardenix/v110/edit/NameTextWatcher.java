package com.gardenix.v110.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of a NameInputView only while its input holds text.
 */
class NameTextWatcher implements TextWatcher {
	final NameInputView inputView;

	NameTextWatcher(NameInputView nameInputView) {
		this.inputView = nameInputView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		inputView.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
