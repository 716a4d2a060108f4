/*
 * Installs the watchdog binary through Command.install, then launches WatchDog with the given
 * receiver class and interval, in that order.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;

class WatchDogStarter implements Runnable {
	private final Context context;
	private final Class receiverClass;
	private final int interval;
	
	WatchDogStarter(Context c, Class rc, int i) {
		context = c;
		receiverClass = rc;
		interval = i;
	}
	
	@Override
	public void run() {
		Command.install(context, "bin", "watchdog");
		WatchDog.launch(context, receiverClass, interval);
	}
}
