/*
 * Listens for app events and reloads the order detail page when a shipment, refund decision or
 * evaluation finishes.
 */
package com.gardenix.v100.deal;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class OrderDetailEventListener implements OnEventListener {
    final OrderDetailPage page;

    OrderDetailEventListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override
    public void onEvent(EventId eventId, Object[] objects) {
        // The four listed events share one branch that reloads the page, and every other event is
        // ignored.
        switch (eventId) {
            case SEND_PACKAGE:
            case AGREE_REFUND_FINISH:
            case REJECT_REFUND_FINISH:
            case DEAL_EVALUATE_FINISH:
                this.page.reloadPage();
            default:
        }
    }
}
