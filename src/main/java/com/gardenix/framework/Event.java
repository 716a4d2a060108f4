/*
 * Keeps one global listener list for EventId broadcasts. On the main thread sendEvent calls each
 * non-null listener directly with the parameters. From any other thread it posts an
 * EventDispatchRunnable to the main looper instead.
 */
package com.gardenix.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Event {
	public static interface OnEventListener {
		public void onEvent(EventId eventId, Object[] params);
	}

	static ArrayList listeners = new ArrayList();

	public static void addListener(OnEventListener arg0) {
		synchronized (listeners) {
			if (!listeners.contains(arg0))
				listeners.add(arg0);
		}
	}

	public static void removeAllListener() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	public static void removeListener(OnEventListener arg0) {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				for (int i = 0; i < listeners.size(); ++i) {
					if (arg0 == listeners.get(i)) {
						listeners.remove(i);
						// Steps back after a removal so the element shifted into slot i is checked
						// too.
						i--;
					}
				}
			}
		}
	}

	public static void sendEvent(EventId eventId, Object... params) {
		if (eventId != null && listeners.size() > 0) {
			if (Looper.getMainLooper() == Looper.myLooper()) {
				synchronized (listeners) {
					// Iterates a copy, so a listener may add or remove listeners during dispatch.
					for (OnEventListener listener : new ArrayList<OnEventListener>((ArrayList<OnEventListener>) listeners)) {
						if(listener!=null)
							listener.onEvent(eventId, params);
					}
				}
			} else {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new EventDispatchRunnable(eventId, params));
			}
		}
	}
}
