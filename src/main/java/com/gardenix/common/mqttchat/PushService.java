/*
 * Runs the background push service: it keeps an MQTT connection alive, turns JSON push payloads
 * into system notifications and schedules reconnects with AlarmManager. Other components drive it
 * through static helpers that send START, STOP or RECONNECT intents to onStartCommand, which calls
 * startConnection, checkReconnect or stopConnection. The connect, restart and stop work runs on
 * new threads in ConnectTask, RestartConnectionTask and StopConnectionTask. The connected and
 * connecting flags are shared by these paths so a second connect is skipped while one is in
 * progress, and PREF_STARTED in shared preferences lets onCreate reconnect after the process is
 * recreated. decodePushMsg parses a payload into a pushMessage and showNotification displays one.
 */
package com.gardenix.common.mqttchat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.R;
import com.gardenix.yyseller.YuePai;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
    public static final String TAG = "yuespush";
    private static final String offlineWifiHost = "offline-wifi.push.example";
    private static final String offlineMobileHost = "offline-m.push.example";
    private static final long initialRetryDelay = 10000L; //: 10s
    private static final long maxRetryInterval = 600000L; //: 10min
    private static final int chatNotifId = 1001;
    private static final int otherNotifId = 1002;
	public static final String PREF_STARTED = "isStarted";
	public static final String PREF_DEVICE_ID = "deviceID";
	public static final String PREF_RETRY = "retryInterval";

    static int serviceCode = 2983;
    static MqttClientPersistence persistence = null;
    static int keepAliveSeconds = 240;
    static int[] qosLevels = {1};
    static int defaultQos = 1;
    static boolean debugMode = false;
    static public String MQTT_CLIENT_ID = "yueseller";
    /**
     * The actions are built from MQTT_CLIENT_ID when the class is initialised, so assigning
     * MQTT_CLIENT_ID later does not change them; the static helpers, scheduleReconnect and
     * onStartCommand all compare against these values.
     */
    private static final String startAction = MQTT_CLIENT_ID + ".START";
    private static final String stopAction = MQTT_CLIENT_ID + ".STOP";
    private static final String reconnectAction = MQTT_CLIENT_ID + ".RECONNECT";

    static public String NOTIF_TITLE = "约";
    /**
     * Static, so it is shared by every notification in the process; true means the next
     * notification may ring or vibrate.
     */
    static boolean firstNotify = true;
    private ConnectivityManager connectivityManager;
	private NotificationManager notificationManager;

	PushMqttClient mqttClient;
    long lastStartTime;

    /**
     * connecting is raised before each connect attempt, so start and reconnect intents that arrive
     * meanwhile do not start another one.
     */
    boolean connected = false;
    boolean connecting = false;
    
    private final int STATE_IDLE = 1;    
    private final int STATE_CONNECTING = 2;
    private final int STATE_ONLINE = 3;
    private final int STATE_STOPPED = 4;
    
    IPushMsgClient client = null;
    NetworkChangeReceiver receiver= null;

    PowerManager.WakeLock wakeLock = null;

    private IPushMsgService.Stub binder = new PushBinder(this);

    

    /**
     * Holds one decoded push. recipientId, type and url default to empty strings, so
     * showNotification can put them in the intent and compare type directly, while senderId and
     * sendTime stay null and 0 unless the payload has them.
     */
    public class pushMessage {
        public String message = "信息解析失败";
        public String msgTitle;
        public String imageUrl;
        public String soundUrl;
        String recipientId = "";
        String type = "";
        String senderId;
        String url = "";
        long sendTime;
        public MQTTChatUser mUser;
    }
    
	/**
	 * Creates a fresh MQTTChatUser with the sender id and fills it from the local store only,
	 * since refresh is false; returns whether a stored user was found, and otherwise mUser keeps
	 * just its id.
	 */
	final boolean fillUserInfo(pushMessage msg) {
		msg.mUser = new MQTTChatUser();
		msg.mUser.id = msg.senderId;
		return User.getUserInfo(msg.mUser, false);
	}
    
    
    /**
     * onStartCommand begins a connection for this only if none is in progress.
     */
    public static void actionStart(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(startAction);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startService(i);
    }

    public static void actionStop(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(stopAction);
        ctx.startService(i);
    }
        
    public PushService main;
    
    /**
     * Builds a notification whose tap opens YuePai, carrying the message type plus a nested
     * paramlist bundle with recipient, url and sender.
     */
    void showNotification(pushMessage rev_msg) {

        Notification notification = new Notification();
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
        int defaults = Notification.DEFAULT_LIGHTS;
		// Sound and vibration, each gated by the user config, are added only while firstNotify is
		// true; while it stays false, later notifications get DEFAULT_LIGHTS alone, so a burst of
		// messages rings once.
		if (firstNotify) {
			firstNotify = false;
			ConfigInfo configInfo = Configure.getConfigInfo();
			if (configInfo.boolMsgSound)
				defaults =  defaults | Notification.DEFAULT_SOUND;
			if (configInfo.boolMsgVibrate)
				defaults =  defaults | Notification.DEFAULT_VIBRATE;
			handler.postDelayed(resetFirstNotifyRunnable, 3000);//3秒后重置提醒标记
		}
		notification.defaults = defaults;
		
		//设置通知的ICON
		notification.icon = R.drawable.icon;

        // sendTime is in milliseconds because decodePushMsg multiplies seconds by 1000; it is 0
        // when the payload had no send_time.
        long now = rev_msg.sendTime;
        notification.when = now;
        // 设置通知显示的参数
        // 点击后的动作，一般是要跳转到一个Activity，一个FLAG

        Intent aIntent = new Intent(this, YuePai.class);
        aIntent.setAction("poco.yuepai.push");


        Bundle bundle = new Bundle();
        bundle.putString("type", rev_msg.type);
        Bundle pa = new Bundle();
        bundle.putBundle("paramlist", pa);
        pa.putString("recId", rev_msg.recipientId);
        pa.putString("url", rev_msg.url);
        pa.putString("senderid", rev_msg.senderId);

        aIntent.putExtras(bundle);


        aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each PendingIntent gets a new request code, so FLAG_UPDATE_CURRENT does not overwrite
        // the extras of an earlier notification's intent, which would otherwise match because
        // extras are ignored when intents are compared. Codes run from 0 to 1000: once 1000 is
        // used, the counter becomes 1001 and is reset to 0.
        PendingIntent pIntent = PendingIntent.getActivity(this, notifCounter++,
                aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (notifCounter > 1000) notifCounter = 0;

        notification.setLatestEventInfo(this, rev_msg.msgTitle, rev_msg.message,
                pIntent);

        // All chat messages share one id and every other type shares another, so a new message
        // replaces the previous one of its group instead of stacking.
        if (rev_msg.type.equals("chat"))
            notificationManager.notify(chatNotifId, notification);
        else
            notificationManager.notify(otherNotifId, notification);
    }
    
	SharedPreferences prefs;
	
    /**
     * commit writes the flag to disk before returning, so restartIfCrashed in a recreated process
     * can see it.
     */
    void saveConnected(boolean connected) {
        prefs.edit().putBoolean(PREF_STARTED, connected).commit();
        this.connected = connected;
    }

    /**
     * onStartCommand acts on RECONNECT only when the network is up and no connect is in progress.
     */
    public static void checkAlive(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(reconnectAction);
        ctx.startService(i);
    }

    /**
     * Called from onCreate; if PREF_STARTED was last saved as true, a connection is started again.
     */
    private void restartIfCrashed() {
        if (isStartedPref()) {
            PLog.out(TAG, "Handling crashed service...");
            if (!connecting) {
                startConnection();
            }
        }
    }

    /**
     * A lock is created and acquired only when the field is null; releaseWakeLock sets it back to
     * null, so the next call creates a new lock.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "pushService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    final void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }


    private boolean isStartedPref() {
        return prefs.getBoolean(PREF_STARTED, false);
    }

    /**
     * If a live client exists, the connection is restarted on a background thread. Otherwise prefs
     * is reopened with MODE_MULTI_PROCESS to see values written by other processes, connecting is
     * raised before the threaded connect so racing intents skip, and a connectivity receiver is
     * registered at top priority.
     */
    private synchronized void startConnection() {
        PLog.out(TAG, "Starting service..." + connected);

        if (connected && mqttClient != null && mqttClient.isClientConnected()) {
            Log.w(TAG, "Attempt to start connection that is already active");
            (new Thread(new RestartConnectionTask(this))).start();
        } else {
            prefs = getSharedPreferences(TAG, MODE_PRIVATE | MODE_MULTI_PROCESS);

            connecting = true;
            connect();
            receiver = new NetworkChangeReceiver(this);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.setPriority(Integer.MAX_VALUE);
            main.registerReceiver(receiver, filter);
        }
    }

    final synchronized void stopConnection() {
        PLog.out(TAG, "stop");
        (new Thread(new StopConnectionTask(this))).start();
    }

    private synchronized void connect() {
        PLog.out(TAG, "Connecting...");
        // A stored device id is preferred; the login uid is used when none was saved.
        String deviceID = prefs.getString(PREF_DEVICE_ID, Configure.getLoginUid());
        (new Thread(new ConnectTask(this, deviceID))).start();
    }

    final synchronized void checkReconnect() {
        PLog.out(TAG, "检测重连");

        // Reconnects when the service believes it is connected but has no client and nothing in
        // progress, or when a client exists but reports itself disconnected. For example,
        // connected=true, mqttClient=null and connecting=false triggers a connect.
        if ((connected && mqttClient == null && !connecting) ||
                (mqttClient != null && !mqttClient.isClientConnected())) {
            PLog.out(TAG, "重连...");
            connecting = true;
            connect();
        }
    }

    final boolean isNetworkConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }

    /**
     * This uses the same class, action and request code 0 as scheduleReconnect, so the
     * PendingIntent matches and the pending alarm is removed.
     */
    public void cancelReconnect() {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(reconnectAction);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    /**
     * Returns null for an empty string, for a payload without message, or for any JSON error. The
     * title falls back to NOTIF_TITLE, and send_time is converted from seconds to milliseconds,
     * for example 1500 becomes 1500000.
     */
    public pushMessage decodePushMsg(String str) {

        pushMessage msg = new pushMessage();

        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObj = new JSONObject(str);

                if (jsonObj.has("message")) {
                    msg.message = jsonObj.getString("message");
                    if (jsonObj.has("title"))
                        msg.msgTitle = jsonObj.getString("title");
                    else
                        msg.msgTitle = NOTIF_TITLE;

                    if (jsonObj.has("type"))
                        msg.type = jsonObj.getString("type");

                    if (jsonObj.has("send_user_id"))
                        msg.senderId = jsonObj.getString("send_user_id");
                    if (jsonObj.has("to_user_id"))
                        msg.recipientId = jsonObj.getString("to_user_id");
                    if (jsonObj.has("file_url"))
                        msg.imageUrl = jsonObj.getString("file_url");
                    if (jsonObj.has("sound_url"))
                        msg.soundUrl = jsonObj.getString("sound_url");
                    if (jsonObj.has("url"))
                        msg.url = jsonObj.getString("url");
                    if (jsonObj.has("send_time")) {
                        msg.sendTime = jsonObj.getLong("send_time");
                        msg.sendTime = msg.sendTime*1000;
                    }
                } else {
                    msg = null;
                }

            } else {
                msg = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = null;
        }

        return msg;
    }

    /**
     * Only an active network of Wi-Fi type counts, and having no network returns false.
     */
    public boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null
                && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PLog.out(TAG, "Creating service");
        // main is the service itself; startConnection registers the network receiver through it.
        main = this;

        // Config load failures are ignored, so the service still starts with whatever Configure
        // holds.
        try{
            Configure.readConfig(this);
        } catch (Exception e) {
        }
		// The app name replaces the default title used for payloads without a title.
		NOTIF_TITLE = getResources().getString(R.string.app_name);
		
        lastStartTime = System.currentTimeMillis();

        this.prefs = getSharedPreferences(TAG, MODE_PRIVATE | MODE_MULTI_PROCESS);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        restartIfCrashed();
        WatchDog.watch(this, PushService.class, 120);//检测看门狗，并启动检测


    }


    @Override
    public void onDestroy() {
        PLog.out(TAG, "Service destroyed (started=" + connected + ")");
        // This ends the whole process, taking with it the threads started by the connection tasks
        // and all static state such as firstNotify.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }


    @SuppressWarnings("deprecation")
	@Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        PLog.out(TAG, "Service started with intent=" + intent);

        if (intent != null && intent.getAction().equals(stopAction)) {
            stopConnection();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PLog.out(TAG, "Service onStartCommand with intent=" + intent);
        // A null intent is what the system delivers when it recreates a START_STICKY service, so
        // it is treated like START.
        if (intent == null || intent.getAction() == null) {
            if (!connecting) {
                startConnection();
            }
        } else if (intent.getAction().equals(startAction)) {
            if (!connecting) {
                startConnection();
            }
        } else if (intent.getAction().equals(reconnectAction)) {
            if (isNetworkConnected() && !connecting) {
                checkReconnect();
            }
        } else if (intent.getAction().equals(stopAction)) {
            stopConnection();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

   
    // Retries quickly after a long gap, otherwise backs off up to maxRetryInterval
    public void scheduleReconnect(long startTime) {
        // Example: with a previous delay of 10000 and a call 3000 ms after startTime, the delay
        // becomes 40000, then 160000, then 640000 capped to 600000. A gap of at least the previous
        // delay resets it to 10000.
        long interval = prefs.getLong(PREF_RETRY, initialRetryDelay);

        long now = System.currentTimeMillis();
        long elapsed = now - startTime;

        if (elapsed < interval) {
            interval = Math.min(interval * 4, maxRetryInterval);
        } else {
            interval = initialRetryDelay;
        }
        
        PLog.out(TAG, "Rescheduling connection in " + interval + "ms.");
        // The new delay is saved so that the next call grows from it.
        prefs.edit().putLong(PREF_RETRY, interval).commit();
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(reconnectAction);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device to deliver RECONNECT to onStartCommand, and reusing request
        // code 0 replaces any earlier pending alarm.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
    }

    int notifCounter = 0;

	Handler handler = new FlagResetHandler(this);
	
	/**
	 * Posted by showNotification 3000 ms after a notification that was allowed to ring.
	 */
	Runnable resetFirstNotifyRunnable = new ResetFirstFlagTask(this);
	
}
