/*
 * Starts the background resource update service and relays its results, through one shared
 * instance per process. check stores the caller's context and, only when an SD card path is found,
 * runs CheckStartTask on a new thread. startUpdateServiceIfNeeded scans the running services and
 * binds and starts UpdateService only when no match for its class name is found. The connection
 * and client stub are built with this instance, so service callbacks come back to the same object
 * whose context and listener fields were set earlier.
 */
package com.gardenix.services.updateresource;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

import java.util.List;

public class CheckUpdate {
    private final static String logTag = "CheckUpdate";

    /**
     * Service interface held for this object; it stays null until something assigns it after the
     * service connection is made.
     */
    IUpdateService service;

    /**
     * Set by check and reused by showLowSpaceDialog, so the dialog needs check to have run first
     * with a context that can still show windows.
     */
    Context context;

    CheckUpdate.ResourceUpdateListener listener;

    private static CheckUpdate instance;

    /**
     * Upper bound passed to getRunningServices; services past the first 100 returned are never
     * examined.
     */
    private static int maxServices = 100;

    ServiceConnection connection = new CheckUpdateConnection(this);

    IUpdateClient.Stub clientStub = new UpdateClientCallback(this);

    public void check(final Context context) {
        this.context = context;

        boolean sdCardExsit = Utils.getSdcardPath() != null;
        if (!sdCardExsit) {
            PLog.out(logTag, "无SdCard");
        } else {
            CheckStartTask checkStartTask = new CheckStartTask(this, context);
            Thread thread = new Thread(checkStartTask);
            thread.start();
        }
    }

    /**
     * maxSize is shown in the message as a megabyte figure, so a value of 10 reads as a shortfall
     * of 10M.
     */
    void showLowSpaceDialog(int maxSize) {
        AlertDialog.Builder alertDialog = DialogUtils.getAlertDialog(context, false);
        alertDialog.setTitle("提示 :");
        alertDialog.setMessage("SD卡内存不足" + maxSize + "M,部分功能可能不能正常使用。");
        alertDialog.setNegativeButton("知道了", new DialogClickListener(this));
        alertDialog.show();
    }

    /**
     * A null context skips the check and the bind.
     */
    void startUpdateServiceIfNeeded(Context context) {
        if (context != null) {
            boolean isServiceRunning = isServiceRunning(context, UpdateService.class.getName());
            if (!isServiceRunning) {
                bindUpdateService(context);
            }
        }
    }


    /**
     * Compares className with each running service's short class name and stops at the first
     * match; an empty list returns false.
     */
    final boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManger = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManger.getRunningServices(maxServices);
        boolean isServiceRunning = false;

        //判断是否已经运行了服务 ,只运行一个实例
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (className.equals(info.service.getShortClassName())) {
                isServiceRunning = true;
                break;
            }
        }
        return isServiceRunning;
    }

    private void bindUpdateService(Context context) {
        //启动更新缓存服务
        Intent serviceIntent = new Intent(context, UpdateService.class);
        // BIND_AUTO_CREATE creates the service if needed and delivers the binder to connection;
        // startService also makes it a started service, so it gets onStart and keeps running after
        // an unbind.
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        context.startService(serviceIntent);
    }


    /**
     * The instance is built lazily on the first call; the lock is only taken while it is still
     * null, and the inner check stops two threads that race past the outer check from each
     * creating one.
     */
    public static CheckUpdate getInstance() {

        if (instance == null) {
            synchronized (CheckUpdate.class) {
                if (instance == null) {
                    instance = new CheckUpdate();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setResourceUpdateListener(CheckUpdate.ResourceUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the downloaded webcache from the local area into the appdata area under the files
     * path; any failure is logged and swallowed, so callers cannot tell whether the move happened.
     */
    public void update() {
        try {
            Utils.fileMove(Utils.getFilesPath() + "/YYSeller/local/webcache", Utils.getFilesPath() + "/YYSeller/appdata/webcache");
        } catch (Exception e) {
            PLog.out("update---Exception");
        }
    }

	public interface ResourceUpdateListener {
	    void onUpdateFinish(boolean packageForceUpdate, boolean showUpdateTips, String apprUpdateTips);

	    void onConfigUpdate(String no_wifi_enterUrl, String enterUrl);
	}
}
