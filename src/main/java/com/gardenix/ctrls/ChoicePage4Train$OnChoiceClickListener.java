package com.gardenix.ctrls;

import android.view.View;

/**
 * which is the index of the clicked item.
 */
public interface ChoicePage4Train$OnChoiceClickListener{
	public void onClick(View v , int which);
}
