/*
 * Forwards each onTextChanged call to the wrapped control's optional textWatcher, then rewrites
 * the counter. The other two callbacks are empty, so the wrapped watcher never receives them.
 */
package com.gardenix.ctrls;

import android.text.Editable;
import android.text.TextWatcher;

class CountableTextWatcher implements TextWatcher{

	final CountableEditText countableText;
	
	CountableTextWatcher(CountableEditText countableText) {
		this.countableText = countableText;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (countableText.textWatcher != null) {
			countableText.textWatcher.onTextChanged(s, start, before, count);
		}
		// A null sequence counts as length 0. For example, 12 characters show "12/140"; the 140 is
		// fixed here, and this class does not stop longer input.
		int length = s != null ? s.length() : 0;
		
		countableText.limitTipsView.setText(length+"/"+140);
	}
}
