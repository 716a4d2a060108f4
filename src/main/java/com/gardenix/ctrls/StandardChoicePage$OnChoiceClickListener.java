package com.gardenix.ctrls;

import android.view.View;

/**
 * index is the item's position in the list.
 */
public interface StandardChoicePage$OnChoiceClickListener {
	public void onClick(View pop, int index);
}
