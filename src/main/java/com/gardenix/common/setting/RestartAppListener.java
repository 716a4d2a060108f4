/*
 * Restarts the app when the developer-mode dialog's button is pressed. It finds this package's
 * launcher activity, sets an alarm to start it about one second later, then kills the current
 * process.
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

class RestartAppListener implements DialogInterface.OnClickListener {
	final DebugModeClickListener debugClickListener;
	
	RestartAppListener(DebugModeClickListener debugClickListener) {
		this.debugClickListener = debugClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        ApplicationInfo appInfo = debugClickListener.page.getContext().getApplicationInfo();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(appInfo.packageName);
        
        // The query is limited to the app's own package, so every result is one of this app's
        // launcher activities, and the first one is used.
        List<ResolveInfo> resolves = debugClickListener.page.getContext().getPackageManager().queryIntentActivities(mainIntent, 0);
        ResolveInfo info = resolves.iterator().next();
        if(info != null){
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            launchIntent.setComponent(cn);
            // FLAG_CANCEL_CURRENT cancels any earlier matching pending intent with request code 0,
            // so a repeated restart uses this new one.
            PendingIntent restartIntent = PendingIntent.getActivity(debugClickListener.page.getContext().getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager)debugClickListener.page.getContext().getSystemService(Context.ALARM_SERVICE);
            // RTC with currentTimeMillis plus 1000 fires one second from now in wall-clock time,
            // after the process has been killed on the next line.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
	}

}
