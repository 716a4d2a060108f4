/*
 * Shows and clears the one status-bar notification used for update downloads. Every method posts
 * with the same NOTIFY_ID, so each call replaces the notification before it, and clearNotify
 * removes whichever one is showing.
 */
package com.gardenix.services.appupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gardenix.yyseller.R;

import java.io.File;

public class AppUpdateNotify {
	private static final int NOTIFY_ID = 1;
	
	public static void clearNotify(Context context){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFY_ID);
	}
	
	/**
	 * Announces a finished download with no tap action; its text says the new version applies on
	 * the next start.
	 */
	public static void notifyComplete(Context context){
		Notification notification = new Notification(R.drawable.ajoy_notify_icon, "更新下载完成", System.currentTimeMillis());
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, "更新下载完成：", "下次启动将自动更新为新版本", null);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFY_ID, notification);
	}
	
	/**
	 * Tapping this notification opens the system package installer for the downloaded file,
	 * through the pending intent.
	 */
	public static void notifyComplete(Context context, String apkFile){
		Uri uri = Uri.fromFile(new File(apkFile));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification notification = new Notification(R.drawable.ajoy_notify_icon, "更新下载完成", System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, "更新下载完成：", "下载完成,点击安装。", pendingIntent);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFY_ID, notification);
	}
	
	public static void notifyError(Context context, String message){
		Notification notification = new Notification(R.drawable.ajoy_notify_icon, "下载更新失败", System.currentTimeMillis());
		// The message argument is shown as the body text.
		notification.setLatestEventInfo(context, "下载更新失败：", message, null);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFY_ID, notification);
	}
	
	/**
	 * FLAG_NO_CLEAR keeps the progress entry from being swiped away. It goes when a completion or
	 * error call replaces it under the shared ID, or when clearNotify runs.
	 */
	public static void notifyProgress(Context context, int progress){
		Notification notification = new Notification(R.drawable.ajoy_notify_icon, "开始下载更新", System.currentTimeMillis());
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(context, "正在下载更新：", "已下载：" + progress + "%", null);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFY_ID, notification);
	}
}
