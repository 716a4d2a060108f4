/*
 * Collects usage statistics in a local SQLite database and uploads them. The constructor and each
 * public entry point start a new thread running a task object that is given this instance. The
 * shared database field may be null, so sendOffline checks it inside the lock each time.
 * sendOffline builds one text report from a device parameter line plus one line per stored event,
 * posts it as a multipart file, and empties the event table once the server replies OK.
 */
package com.gardenix.common.statistics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import my.Exception.NetCore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CountCoreV2 {
    private final String statUrl = "http://stats.example/phone_tj.php";
    private final String statPostUrl = "http://stats-post.example/phone_tj_post.php";
    private final String version = "2.0";
    private final String clientId = "125_3";
    private final String osName = "android";
    private final String offlineTable = "poco_count";
    /**
     * These names are package-visible, so the task classes that receive this instance can read
     * them. dyn_count holds the events that sendOffline uploads, and use_count holds a single run
     * counter.
     */
    final String dynTable = "dyn_count";
    final String idColumn = "_id";
    final String modeColumn = "mode_id";
    final String timeColumn = "_time";
    final String useCountTable = "use_count";
    final String numColumn = "_num";
    protected Context context;
    protected SQLiteDatabase database;
    /**
     * Guards each read and write of database in sendOffline.
     */
    final Object lock = new Object();
    /**
     * Run counter cached for this instance; it stays null until buildParams first loads and
     * increments it.
     */
    private Integer runCount = null;

    public CountCoreV2(Context context) {
        this.context = context;
        new Thread(new DbInitTask(this)).start();
    }

    public void AddCount(String modeId, String event) {
        new Thread(new InsertCountTask(this, modeId, event)).start();
    }

    public void AddCount(String modeId, String event, String time) {
        new Thread(new InsertModeCountTask(this, modeId, event, time)).start();
    }

    public void ClearAll() {
        new Thread(new CloseDbTask(this)).start();
    }

    /**
     * Starts an upload only when NetState.GetConnectNet does not return -1; otherwise nothing is
     * queued here.
     */
    public void IAmLive() {
        if (-1 != NetState.GetConnectNet(this.context)) {
            new Thread(new OfflineSendTask(this)).start();
        }
    }

    /**
     * Returns total RAM formatted for display. Any failure leaves the total at zero, which is
     * formatted the same way.
     */
    protected String getTotalMemory(Context context) {
        long total = 0;
        try {
            FileReader reader = new FileReader("/proc/meminfo");
            // For a first line of "MemTotal:  2048000 kB", splitting on whitespace puts the number
            // at index 1, and multiplying by 1024 gives 2097152000 bytes.
            BufferedReader buffered = new BufferedReader(reader, 8192);
            // first line of /proc/meminfo is "MemTotal: <n> kB"
            total = Integer.valueOf(buffered.readLine().split("\\s+")[1]).intValue() * 1024L;
            buffered.close();
        } catch (Throwable ignored) {
        }
        return Formatter.formatFileSize(context, total);
    }

    /**
     * Builds the first line of sendOffline's report: thirteen key=value pairs joined by &, each
     * value URL-encoded only when encode is true. The database must be open, because the first
     * call reads and writes the run counter.
     */
    protected String buildParams(Context context, SQLiteDatabase database, String extra, boolean encode) {
        String appVersion = Utils.getAppVersion(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId == null) {
            deviceId = "0";
        }
        String osVersion = Build.VERSION.RELEASE;
        String loginId = Configure.getLoginUid();
        if (osVersion == null) {
            osVersion = "";
        }
        // the run counter is read and bumped once per instance
        if (this.runCount == null) {
            // Stays at 1 when use_count has no row yet, and that value is inserted. With a stored
            // 4, the counter becomes 5 and 5 is written back.
            this.runCount = 1;
            Cursor cursor = database.query(this.useCountTable, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(this.numColumn);
                // If the column is missing, the counter stays at 1 and nothing is written.
                if (index >= 0) {
                    this.runCount = cursor.getInt(index);
                    this.runCount = this.runCount + 1;
                    database.execSQL("UPDATE " + this.useCountTable + " SET " + this.numColumn + " = " + this.runCount);
                }
                cursor.close();
            } else {
                database.execSQL("INSERT INTO " + this.useCountTable + "(" + this.numColumn + ") VALUES(" + this.runCount + ")");
            }
        }
        String runNum = this.runCount.toString();
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        String screen = Utils.getScreenW() + "*" + Utils.getScreenH();
        // Screen defaults to width*height, e.g. 720*1280. While the width is zero, a non-null
        // extra is sent in its place.
        if (Utils.getScreenW() == 0 && extra != null) {
            screen = extra;
        }
        String memory = getTotalMemory(context);
        StringBuffer sb = new StringBuffer(512);
        sb.append("uid=").append(encode ? URLEncoder.encode(deviceId) : deviceId)
                .append("&screen=").append(encode ? URLEncoder.encode(screen) : screen)
                .append("&run_num=").append(encode ? URLEncoder.encode(runNum) : runNum)
                .append("&os=").append(encode ? URLEncoder.encode(this.osName) : this.osName)
                .append("&tj_ver=").append(encode ? URLEncoder.encode(this.version) : this.version)
                .append("&phone_type=").append(encode ? URLEncoder.encode(model) : model)
                .append("&os_ver=").append(encode ? URLEncoder.encode(osVersion) : osVersion)
                .append("&sub_type=").append(encode ? URLEncoder.encode("use") : "use")
                .append("&client_ver=").append(encode ? URLEncoder.encode(appVersion) : appVersion)
                .append("&client_id=").append(encode ? URLEncoder.encode(this.clientId) : this.clientId)
                .append("&run_interval=").append(encode ? URLEncoder.encode("0") : "0")
                .append("&memory=").append(encode ? URLEncoder.encode(memory) : memory)
                .append("&login_id=").append(encode ? URLEncoder.encode(loginId) : loginId);
        return sb.toString();
    }

    public void openUrl(String url) {
        if (-1 != NetState.GetConnectNet(this.context)) {
            new Thread(new HttpGetTask(this, url)).start();
        }
    }

    /**
     * Blocking: it reads the database and performs the HTTP post on the calling thread.
     */
    public void sendOffline(String extra) {
        NetCore netCore = null;
        if (-1 != NetState.GetConnectNet(this.context)) {
            try {
                List<NetCore.FormData> datas = null;
                String data;
                // If database is null, datas stays null and nothing is posted.
                synchronized (this.lock) {
                    if (this.database != null) {
                        StringBuffer sb = new StringBuffer(4096);
                        String params = buildParams(this.context, this.database, extra, false);
                        sb.append(params);
                        Cursor cursor = this.database.query(this.dynTable, null, null, null, null, null, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int idIndex = cursor.getColumnIndex(this.idColumn);
                            int modeIndex = cursor.getColumnIndex(this.modeColumn);
                            int timeIndex = cursor.getColumnIndex(this.timeColumn);
                            // Each row adds a CRLF followed by either
                            // event_id=<_id>&event_time=<_time> when mode_id is blank, or the
                            // mode_id text itself as the line.
                            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                                sb.append("\r\n");
                                String mode = cursor.getString(modeIndex);
                                if (mode == null || mode.trim().length() <= 0) {
                                    sb.append("event_id=");
                                    sb.append(cursor.getString(idIndex));
                                    sb.append("&event_time=");
                                    sb.append(cursor.getString(timeIndex));
                                } else {
                                    sb.append(cursor.getString(modeIndex));
                                }
                            }
                            cursor.close();
                        }
                        data = sb.toString();
                        NetCore.FormData formData = new NetCore.FormData();
                        formData.m_name = "tongji";
                        // The file name has the form events-125_3-<millis>.<hashCode>.txt.
                        formData.m_filename = "events-" + this.clientId + "-" + System.currentTimeMillis() + "." + hashCode() + ".txt";
                        formData.m_data = data.getBytes();
                        datas = new ArrayList<NetCore.FormData>();
                        datas.add(formData);
                    }
                }
                if (datas != null) {
                    // The post runs outside the lock, so other threads can use the database during
                    // the upload.
                    netCore = new NetCore(this.context);
                    NetCore.NetMsg netMsg = netCore.HttpPost(this.statPostUrl, null, datas);
                    // Only a reply containing OK clears the queue, and the delete removes every
                    // row in dyn_count. Any other reply leaves the events for a later upload.
                    if (netMsg.m_msg != null && netMsg.m_msg.contains("OK")) {
                        synchronized (this.lock) {
                            if (this.database != null) {
                                this.database.execSQL("DELETE FROM " + this.dynTable);
                            }
                        }
                    }
                }
                if (netCore != null) {
                    netCore.ClearAll();
                }
            } catch (Throwable t) {
                String msg = "!!!!!!!!offline exception!!!!!!!!!";
                System.out.println(msg);
            }
        }
    }
}
