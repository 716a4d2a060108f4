/*
 * Applies a fetched order list to the page on the handler's thread. With data, it sets the title,
 * fills the tab and toggles the indicator dots; with null, it shows an access failure in that tab.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ACTOderListPage;

class OrderListUpdater implements Runnable {

	final OrderListLoader loader;

	private final ACTOderListPage orderListInfo;
	private final int position;

	OrderListUpdater(OrderListLoader loader, ACTOderListPage data, int position) {
		super();
		this.loader = loader;
		this.orderListInfo = data;
		this.position = position;
	}

	@Override
	public void run() {
		if (orderListInfo != null) {
			loader.page.titleView.setText(orderListInfo.partTitle);
			loader.page.showOrders(position, orderListInfo);
			// Each call sets both dots: dot 1 shows only while unpaidNum is above zero and dot 2
			// only while checkinNum is above zero, so a count of 0 hides its dot.
			loader.page.tabIndicator.showDot(1, orderListInfo.unpaidNum > 0);
			loader.page.tabIndicator.showDot(2, orderListInfo.checkinNum > 0);
		} else {
			loader.page.tabPages[position].showAccessFailure();
		}
		// This cleanup runs on both branches, so a failed load still clears the loading flag,
		// hides the progress bar and stops the tab's refresh.
		loader.page.loading = false;
		loader.page.progressBar.setVisibility(View.GONE);
		loader.page.tabPages[position].stopRefresh();
	}
}
