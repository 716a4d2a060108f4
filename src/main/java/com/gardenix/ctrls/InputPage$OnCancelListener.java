package com.gardenix.ctrls;

import android.view.View;

/**
 * Called from onBack with the page itself as the view.
 */
public abstract interface InputPage$OnCancelListener {
	public abstract void onCancel(View view);
}
