/*
 * Reloads the index page data with loadData(false) after credit authentication, goods
 * authentication, self-information editing or profession selection finishes. Other events and a
 * null id are ignored.
 */
package com.gardenix.index;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class IndexPageEventListener implements OnEventListener {
	final IndexPage indexPage;
	
	IndexPageEventListener(IndexPage indexPage) {
		this.indexPage = indexPage;
	}
	
	@Override
	public void onEvent(EventId eventId, Object[] attachs) {
		if (eventId != null) {
			switch (eventId) {
			case AUTH_CREDIT_FINISH:
			case AUTH_GOODS_FINISH:
			case EDIT_SELF_INFORMATION_FINISH:
			case SELECT_PROFESSION_FINISH:
				indexPage.loadData(false);
				break;
			}
		}
	}

}
