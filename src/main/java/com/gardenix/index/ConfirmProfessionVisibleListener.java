/*
 * Keeps the confirm page's content and its status tips mutually exclusive: the content is hidden
 * while the tips are visible and shown again when they hide.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class ConfirmProfessionVisibleListener implements
		OnVisibleChangeListener {
	final ConfirmProfessionPage owner;

	ConfirmProfessionVisibleListener(ConfirmProfessionPage owner) {
		this.owner = owner;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		owner.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
