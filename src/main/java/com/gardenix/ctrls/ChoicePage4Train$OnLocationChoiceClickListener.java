package com.gardenix.ctrls;

import android.view.View;

/**
 * which holds the indices of the selected locations.
 */
public interface ChoicePage4Train$OnLocationChoiceClickListener{
	public void onClik(View v , int[] which);
}
