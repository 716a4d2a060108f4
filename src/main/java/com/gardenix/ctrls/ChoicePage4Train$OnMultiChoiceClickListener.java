package com.gardenix.ctrls;

import android.view.View;

/**
 * Reports the toggled index and its new checked state.
 */
public interface ChoicePage4Train$OnMultiChoiceClickListener {
	public void onClick(View v , int which , boolean isChecked);
}
