package com.gardenix.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.readystatesoftware.systembartint.SystemBarTintManager.SystemBarConfig;
import com.gardenix.yyseller.PLog;

import java.lang.reflect.Field;

/**
 * Makes the status and navigation bars translucent and tinted on API 19 and later, then pads the
 * content so it is not drawn under them.
 */
public class SystemBarTintUtils {
    private static int minApiLevel = 19;
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity activity, boolean on) {
		if (activity != null)
			setTranslucentFlag(activity, on, "FLAG_TRANSLUCENT_STATUS");
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentFlag(Activity activity, boolean on, String flagFieldName) {
		if (activity != null) {
			Window win = activity.getWindow();
			if (win != null) {
				WindowManager.LayoutParams winParams = win.getAttributes();
				int bits = 0;
				try {
					Field field = WindowManager.LayoutParams.class.getField(flagFieldName);
					if (field != null) {
						bits = field.getInt(null);
					}
				} catch (Exception e) {
					PLog.out("setTranslucentSystemBar Exception in cn.poco.utils.TranslucentStatusUtils");
				}
				if (on) {
					winParams.flags |=  bits;
				} else {
					winParams.flags &= ~bits;
				}
				win.setAttributes(winParams);
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentNavigation(Activity activity, boolean on) {
		if (activity != null)
			setTranslucentFlag(activity, on, "FLAG_TRANSLUCENT_NAVIGATION");
	}

    public static void initSystemBar(Activity mActivity,View contentLayout,int tintColor){
        if (Build.VERSION.SDK_INT >= minApiLevel && mActivity != null && contentLayout != null) {
            setTranslucentStatus(mActivity, true);
            setTranslucentNavigation(mActivity,true);
            SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(tintColor);
            SystemBarConfig config = tintManager.getConfig();
            // 获取虚拟导航栏高度
            int height = config.getPixelInsetBottom();
            // Top padding is the status bar height and bottom padding is the navigation bar inset,
            // which is 0 when there is no on-screen bar. Any existing padding is replaced.
            contentLayout.setPadding(0, config.getStatusBarHeight(), 0, height);
        }
    }
}
