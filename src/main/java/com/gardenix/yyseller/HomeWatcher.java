package com.gardenix.yyseller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system-dialog broadcast that the home and recent-apps keys send, and tells the
 * listener through HomeKeyReceiver.
 */
public class HomeWatcher {
	public interface OnHomePressedListener {
		public void onHomePressed();

		public void onHomeLongPressed();
	}

	private Context context;
	private IntentFilter filter;
	private HomeKeyReceiver receiver;
	private boolean registered;
	OnHomePressedListener homeListener;

	public HomeWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		homeListener = listener;
		if (receiver == null) {
			receiver = new HomeKeyReceiver(this);
		}
	}

	public void startWatch() {
		if (receiver != null && !registered) {
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public void stopWatch() {
		if (receiver != null && registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
