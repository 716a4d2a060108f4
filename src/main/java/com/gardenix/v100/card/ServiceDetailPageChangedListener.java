/*
 * Adjusts the service detail header when the goods layout finishes changing child page. Index 1
 * makes the header and divider opaque, shows the prev and contact buttons at full alpha and shows
 * the floating icon. Index -1 only hides the icon, and other indexes change nothing.
 */
package com.gardenix.v100.card;

import android.graphics.Color;
import android.view.View;

import com.gardenix.ctrls.GoodsLayout.ChildPageChangedListener;

class ServiceDetailPageChangedListener implements ChildPageChangedListener {
	final ServiceDetailPage page;
	
	ServiceDetailPageChangedListener(ServiceDetailPage page) {
		this.page = page;
	}

	@Override
	public void onChangedCompleted(int index) {
		if (index == 1) {
			// These are the same opaque colours and alphas that the scroll listener applies once
			// scrolling passes the banner threshold.
			page.headerView.setBackgroundColor(Color.argb(0xFF, 0xFA, 0xFA, 0xFA));
			page.headerDivider.setBackgroundColor(Color.argb(0xFF, 0xCC, 0xCC, 0xCC));
			page.prevButton.setAlpha(255);
			page.contactButton.setAlpha(255);
			page.floatingIcon.setVisibility(View.VISIBLE);
		} else if (index == -1) {
			page.floatingIcon.setVisibility(View.GONE);
		}
	}
}
