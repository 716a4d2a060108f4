/*
 * Runnable that passes one event id and its arguments to every non-null listener in
 * Event.listeners, holding that list's lock while it runs.
 */
package com.gardenix.framework;

import java.util.ArrayList;

class EventDispatchRunnable implements Runnable {
				private final EventId eventId;
				private final Object[] args;
				
				EventDispatchRunnable(EventId eventId, Object[] args) {
					this.eventId = eventId;
					this.args = args;
				}
				@Override
				public void run() {
					synchronized (Event.listeners) {
						// Looping over a copy lets a listener add or remove listeners from inside
						// onEvent without breaking this loop.
						for (Event.OnEventListener listener : new ArrayList<Event.OnEventListener>((ArrayList<Event.OnEventListener>) Event.listeners)) {
							if (listener != null)
								listener.onEvent(eventId, args);
						}
					}
				}
}
