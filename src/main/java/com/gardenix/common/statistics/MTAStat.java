/*
 * Starts the third-party stats library when the config enables it: it sets the app key and the
 * install channel, then logs an onCreate custom event.
 */
package com.gardenix.common.statistics;

import android.app.Activity;
import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

public class MTAStat {
    private static boolean initialized = false;

    public static void initStat(Context context) {
        if (Configure.getConfigInfo(false).boolThirdPartyStatOn) {
            try {
                // The flag is set before any call, so it stays true even when a later step throws.
                // For example, a context that is not an Activity fails the cast, and the catch
                // swallows it.
                initialized = true;

                StatConfig.setDebugEnable(true);

                StatConfig.setAppKey(context, "YOUR_MTA_APP_KEY");

                String channel = Utils.getAppVersion(context);
                if (channel == null || channel.length() == 0) {
                    channel = "nochannel";
                }
                StatConfig.setInstallChannel(channel);

                StatService.trackCustomEvent((Activity) context, "onCreate", "");
            } catch (Exception ignored) {
            }
        }
    }
}
