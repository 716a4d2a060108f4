package com.gardenix.common.statistics;

import android.content.Context;

import com.tencent.stat.StatService;
import com.gardenix.yyseller.Configure;

/**
 * Page and event tracking through the third-party (MTA) statistics; all calls do nothing while the
 * config switch for third-party stats is off.
 */
public class ThirdPartyStat {
	private static boolean enabled = false;

	public static void initStat(Context context) {
		enabled = Configure.getConfigInfo(false).boolThirdPartyStatOn;
	}

	public static void onPageStart(Context context, String page) {
		if (enabled && page != null) {
			StatService.trackBeginPage(context, page);
		}
	}

	public static void onPageEnd(Context context, String page) {
		if (enabled && page != null) {
			StatService.trackEndPage(context, page);
		}
	}

	/** A page shown by the web pages, which report no end: counted as one visit. */
	public static void onPage(Context context, String page) {
		onPageStart(context, page);
		onPageEnd(context, page);
	}

	public static void onEvent(Context context, String eventId, String label) {
		if (enabled && eventId != null) {
			StatService.trackCustomEvent(context, eventId, label);
		}
	}
}
