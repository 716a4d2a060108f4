package com.gardenix.ctrls;

import android.view.View;

/**
 * Notified from onBack with this page.
 */
public interface StandardChoicePage$OnCancelListener {
	public void onCancel(View pop);
}
