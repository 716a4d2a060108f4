package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Toggles the comment list against the status tips so only one of them is visible at a time.
 */
class CommentPageVisibilityListener implements StatusTips.OnVisibleChangeListener {
	final CommentPage page;

	CommentPageVisibilityListener(CommentPage page) {
		this.page = page;
	}

	// Hides the list while a status tip is shown and shows it again afterwards.
	public void onVisibleChanged(boolean visible) {
		this.page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
