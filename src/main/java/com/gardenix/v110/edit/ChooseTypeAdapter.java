package com.gardenix.v110.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter of a ResumeIntroInput at "length/140".
 */
class ChooseTypeAdapter implements TextWatcher {
	final ResumeIntroInput input;

	ChooseTypeAdapter(ResumeIntroInput resumeIntroInput) {
		this.input = resumeIntroInput;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		input.countView.setText(s.length() + "/140");
	}
}
