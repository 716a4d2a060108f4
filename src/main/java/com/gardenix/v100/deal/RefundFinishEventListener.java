/*
 * Reloads the refund list from offset 0 when either the agree or the reject refund-finish event
 * arrives.
 */
package com.gardenix.v100.deal;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class RefundFinishEventListener implements Event.OnEventListener{
	final UnRefundListPage page;

	RefundFinishEventListener(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public void onEvent(EventId eventId, Object[] params) {
		// A null eventId fails both comparisons, so it triggers no reload.
		if((eventId!=null && eventId==EventId.REJECT_REFUND_FINISH) ||
				eventId==EventId.AGREE_REFUND_FINISH){
			page.offset=0;
			page.getPageInfo();
		}
	}
}
