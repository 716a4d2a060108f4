package com.gardenix.common.position;

import android.content.pm.ResolveInfo;

/**
 * Callback for the picked activity. It receives null when no other app can handle the intent.
 */
public abstract interface IntentAppDialog$OnActivtiyChooseListener {
	public abstract void onActivtiyChoose(ResolveInfo info);
}
