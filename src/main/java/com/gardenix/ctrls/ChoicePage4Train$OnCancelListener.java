package com.gardenix.ctrls;

import android.view.View;

/**
 * Called with the page itself when back is pressed.
 */
public interface ChoicePage4Train$OnCancelListener {
	public void onCancel(View v);
}
