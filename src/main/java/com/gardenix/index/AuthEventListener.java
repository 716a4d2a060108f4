/*
 * Reloads auth-center data when a goods or credit authentication finishes, by showing the loading
 * tip and then calling getAuthType(true); it ignores null and every other event id.
 */
package com.gardenix.index;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class AuthEventListener implements OnEventListener {
	final AuthenticateEntrancePage page;
	
	AuthEventListener(AuthenticateEntrancePage page){
		this.page = page;
	}

	@Override
	public void onEvent(EventId eventId, Object[] params) {
		if (eventId == null) {
			return;
		}
		if (eventId == EventId.AUTH_GOODS_FINISH || eventId == EventId.AUTH_CREDIT_FINISH) {
			page.statusTips.showLoading();
			page.getAuthType(true);
		}
	}

}
