/*
 * Reacts to framework events that change orders by clearing the current tab's list view, resetting
 * its count to 0 and requesting the order list again.
 */
package com.gardenix.v100.deal;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class GoodsOrderListEventListener implements Event.OnEventListener {
    final GoodsOrderListPage page;

    GoodsOrderListEventListener(GoodsOrderListPage page) {
        this.page = page;
    }


    @Override
    public void onEvent(EventId eventId, Object[] params) {
        // Each of the five listed ids takes the same reload path; any other id is ignored.
        switch (eventId) {
        case ORDER_LIST_PAGE_OPRETA_FINISH:
        case DEAL_EVALUATE_FINISH:
        case REJECT_REFUND_FINISH:
        case AGREE_REFUND_FINISH:
        case SEND_PACKAGE:
            page.listViews[page.currentTab.position].clearOrders();
            page.currentTab.count = 0;
            page.getOrderList();
            break;
        }
    }
}
