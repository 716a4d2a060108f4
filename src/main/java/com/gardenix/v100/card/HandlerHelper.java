/*
 * Handler that keeps its owner only through a SoftReference and lets postRunnable and
 * postDelayedRunnable post only while that owner is still reachable.
 */
package com.gardenix.v100.card;

import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * 用来处理消息，如果handler对象（delay message,runnable）的发送者(entry)已关闭或者无效，则取消相关handler 的消息或者runnable，
 * 避免在关闭对象之后相关任务继续执行的问题
 */
public class HandlerHelper extends Handler {
	private SoftReference entryRef;

	public HandlerHelper(Object entry) {
		super();

		entryRef = new SoftReference(entry);
	}

	private boolean isEntryAlive() {
		return entryRef != null && entryRef.get() != null;
	}

	public Object getEntry() {
		return entryRef != null ? entryRef.get() : null;
	}

	public boolean postDelayedRunnable(Runnable r, long delayMillis) {
		return isEntryAlive() ? super.postDelayed(r, delayMillis) : false;
	}

	public boolean postRunnable(Runnable r) {
		return isEntryAlive() ? super.post(r) : false;
	}

	/**
	 * A null token clears the reference, so the guarded posts return false from then on; a
	 * non-null token only removes matching messages.
	 */
	public void removeCallbacksAndMessagesOnClose(Object token) {
		if (entryRef!= null && token == null){
			entryRef.clear();
		}
		super.removeCallbacksAndMessages(token);
	}

}
