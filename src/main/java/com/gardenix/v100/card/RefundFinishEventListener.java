/*
 * Reloads the refund detail page's data whenever the framework reports
 * EventId.REJECT_REFUND_FINISH. Any other event, and a null event id, is ignored.
 */
package com.gardenix.v100.card;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class RefundFinishEventListener implements OnEventListener {
	final RefundDetailPage page;
	
	RefundFinishEventListener(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void onEvent(EventId eventId, Object[] params) {
		if (eventId != null && eventId == EventId.REJECT_REFUND_FINISH) {
			page.getPageData();
		}
	}
}
