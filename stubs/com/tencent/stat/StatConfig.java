/*
 * Stand-in for the Tencent MTA statistics SDK (com.tencent.stat), which no registry serves.
 * Keeps the settings it is given so a test can read them; sends nothing anywhere.
 */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
	public static boolean debugEnable;
	public static String appKey;
	public static String installChannel;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static void setAppKey(Context context, String key) {
		appKey = key;
	}

	public static void setInstallChannel(String channel) {
		installChannel = channel;
	}
}
