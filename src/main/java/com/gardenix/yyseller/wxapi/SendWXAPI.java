/*
 * Keeps a static, lock-guarded list of result listeners and delivers an error code to each on the
 * main thread. addListener skips a listener already present, so dispatchResult notifies each one
 * at most once. Delivery is posted as CallFinishRunnable through a main-looper Handler, so
 * callbacks run after dispatchResult returns and outside the lock.
 */
package com.gardenix.yyseller.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SendWXAPI {

	public static interface WXCallListener{
		public void onCallFinish(int errCode);
	}
	
	private static ArrayList<WXCallListener> listeners = new ArrayList<WXCallListener>();
	public static void addListener(WXCallListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}
	
	public static void removeListener(WXCallListener listener) {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				for (int i = 0; i < listeners.size(); i++) {
					if (listener == listeners.get(i)) {
						listeners.remove(i);
						i--;
					}
				}
			}
		}
	}
	
	public static void removeAllListener() {
		synchronized (listeners) {
			listeners.clear();
		}
	}
	
	public static void dispatchResult(int errCode) {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				for (WXCallListener listener : listeners) {
					if (listener != null) {
						mainHandler.post(new CallFinishRunnable(listener, errCode));
					}
				}
			}
		}
	}
}
