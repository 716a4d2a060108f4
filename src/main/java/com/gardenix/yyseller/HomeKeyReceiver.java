/*
 * Broadcast receiver that turns the system's close-system-dialogs broadcast into home-key
 * callbacks on the watcher's listener, based on the intent's reason extra.
 */
package com.gardenix.yyseller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HomeKeyReceiver extends BroadcastReceiver {
	final HomeWatcher homeWatcher;
	
	final String reasonKey;
	final String globalActionsValue;
	final String recentAppsValue;
	final String homeKeyValue;
	HomeKeyReceiver(HomeWatcher homewatcher) {
		homeWatcher=homewatcher;
		this.reasonKey = "reason";
		this.globalActionsValue = "globalactions";
		recentAppsValue = "recentapps";
		homeKeyValue = "homekey";		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(reasonKey);
			// A homekey reason maps to onHomePressed and recentapps to onHomeLongPressed; any
			// other reason produces only the log line.
			if (reason != null) {
				Log.e("HomeWatcher", "action:" + action + ",reason:" + reason);
				// The listener is read on each broadcast, so it may be set or cleared after
				// registration.
				if (homeWatcher.homeListener != null) {
					if (reason.equals(homeKeyValue)) {
						homeWatcher.homeListener.onHomePressed();
					} else if (reason.equals(recentAppsValue)) {
						homeWatcher.homeListener.onHomeLongPressed();
					}
				}
			}
		}
	}

}
