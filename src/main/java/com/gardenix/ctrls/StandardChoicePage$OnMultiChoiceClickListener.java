package com.gardenix.ctrls;

import android.view.View;

/**
 * add tells whether the item at index was checked (true) or unchecked.
 */
public interface StandardChoicePage$OnMultiChoiceClickListener {
	public void onClick(View pop, int index, boolean add);
}
