/*
 * Stand-in for the Tencent MTA statistics SDK (com.tencent.stat), which no registry serves.
 * Keeps every page and event it is sent, in order, in EVENTS ("kind|name|args"), so a test can read
 * them; sends nothing anywhere.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
	public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

	public static void trackCustomEvent(Context context, String eventId, String... args) {
		StringBuilder sb = new StringBuilder("event|").append(eventId);
		if (args != null) {
			for (String a : args) {
				sb.append('|').append(a);
			}
		}
		EVENTS.add(sb.toString());
	}

	public static void trackBeginPage(Context context, String page) {
		EVENTS.add("beginPage|" + page);
	}

	public static void trackEndPage(Context context, String page) {
		EVENTS.add("endPage|" + page);
	}
}
