package com.gardenix.common.statistics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when the app closes: uploads the queued statistics events on a thread of its own, then
 * stops. The "screen" extra gives the screen size for the upload ("720*1280").
 */
public class SendTongji extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String screen = intent != null ? intent.getStringExtra("screen") : null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				CountCoreV2 core = new CountCoreV2(getApplicationContext());
				new DbInitTask(core).run();
				core.sendOffline(screen);
				new CloseDbTask(core).run();
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}
