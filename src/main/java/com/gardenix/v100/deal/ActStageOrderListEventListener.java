/*
 * Reloads the current tab's order list after framework events that follow an order action: an
 * operation finishing, an evaluation finishing, or a refund being agreed or rejected.
 */
package com.gardenix.v100.deal;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class ActStageOrderListEventListener implements OnEventListener {

	final ActStageListPage page;

	ActStageOrderListEventListener(ActStageListPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onEvent(EventId id, Object[] params) {
		switch (id) {
			case ORDER_LIST_PAGE_OPRETA_FINISH:
			case DEAL_EVALUATE_FINISH:
			case REJECT_REFUND_FINISH:
			case AGREE_REFUND_FINISH:
				// The tab's orders are cleared and its type reset to 0 before getOrderList runs,
				// so the reload starts from an empty list. Event ids not listed here are ignored.
				page.tabPages[page.currentTab.pageNumber].clearOrders();
				page.currentTab.type = 0;
				page.getOrderList();
				break;
		}
	}
}
