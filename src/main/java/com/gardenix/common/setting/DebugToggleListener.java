/*
 * Flips the debug-mode flag in the shared config when a dialog button is clicked, saves it, then
 * restarts the app. It finds a launcher activity in the app's own package through the package
 * manager and wraps it in a PendingIntent. An RTC alarm fires that PendingIntent one second later,
 * and the current process is then killed, so the launcher activity comes back up in a new process.
 */
package com.gardenix.common.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

class DebugToggleListener implements DialogInterface.OnClickListener {
    /**
     * Settings page that owns this listener; only its Context is used here.
     */
    final SettingPage page;

    DebugToggleListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfigInfo config = Configure.getConfigInfo();
        // Inverts boolDebugMode: true becomes false and false becomes true.
        if (!config.boolDebugMode) {
            config.boolDebugMode = true;
        } else {
            config.boolDebugMode = false;
        }
        // Config is handed back and saveConfig runs before killProcess below, because nothing
        // after killProcess runs in this process.
        Configure.setConfigInfo(config);
        Configure.saveConfig(page.getContext());

        // Restart the app through its launcher activity so the new mode takes effect
        ApplicationInfo appInfo = page.getContext().getApplicationInfo();
        // Launcher query limited to this app's package, so only its own MAIN/LAUNCHER activities
        // match.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(appInfo.packageName);
        List<ResolveInfo> resolveinfoList = page.getContext().getPackageManager().queryIntentActivities(resolveIntent, 0);
        // Takes the first match, so with several launcher activities the order returned by
        // queryIntentActivities decides which one is relaunched.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code 0
            // and intent, so each toggle schedules a fresh one.
            PendingIntent intent2 = PendingIntent.getActivity(page.getContext().getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) page.getContext().getSystemService(Context.ALARM_SERVICE);
            // Fires at the current wall-clock time plus 1000 ms, e.g. a click at t ms relaunches
            // at t + 1000; the process is killed right after, so the relaunch starts a new
            // process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent2);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
