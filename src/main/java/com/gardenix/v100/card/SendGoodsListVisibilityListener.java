/*
 * Swaps the goods list and the status tips container. When the tips show, the list is hidden and
 * the tips' parent is shown; when they hide, the reverse happens.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class SendGoodsListVisibilityListener implements OnVisibleChangeListener {
	final SendGoodsListPage page;
	
	SendGoodsListVisibilityListener(SendGoodsListPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.goodsListView.setVisibility(visible ? View.GONE : View.VISIBLE);
		((View)page.statusTips.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
