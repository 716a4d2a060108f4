package com.gardenix.v110.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the counter of an IntroductionEditView at "length/200"; the counter shows once there is
 * text.
 */
class IntroductionTextWatcher implements TextWatcher {
	final IntroductionEditView view;

	IntroductionTextWatcher(IntroductionEditView introductionEditView) {
		this.view = introductionEditView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.countView.setText(s.length() + "/200");
		view.countView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
