/*
 * Refreshes the order list page when REJECT_REFUND_FINISH or AGREE_REFUND_FINISH arrives; it
 * ignores every other event id.
 */
package com.gardenix.v100.deal;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class OrderListEventListener implements Event.OnEventListener {

	final ActOrderListPage page;

	OrderListEventListener(ActOrderListPage page) {

		this.page = page;
	}

	public void onEvent(EventId eventId, Object[] args) {

		switch (eventId) {
		case REJECT_REFUND_FINISH:
		case AGREE_REFUND_FINISH:
			page.refreshData();
			break;
		}
	}
}
