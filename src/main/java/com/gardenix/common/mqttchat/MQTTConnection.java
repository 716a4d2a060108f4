/*
 * Keeps one Paho MQTT client connected to a chat broker, subscribes it, and hands arriving
 * payloads to listeners. connectToSever builds the topic "yueseller/<id>" and runs
 * connectWithRetry on the calling thread. That loop calls connectMqtt, passing the topic as both
 * client id and subscription topic, until it connects, runs out of attempts or sees the volatile
 * disconnected flag. Progress and loss are posted to the main looper as notifier tasks. A
 * forceOffline control message from the server sets forceOffline, which makes connectionLost do
 * nothing.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.R;

import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.eclipse.paho.client.mqttv3.IMqttClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MQTTConnection implements MqttCallback {
    public static final boolean MQTT_CLEAN_START = true;
    public static final short MQTT_KEEP_ALIVE = 10;
    public static final int MQTT_QUALITY_OF_SERVICE = 1;
    public static final boolean MQTT_RETAINED_PUBLISH = false;
    public static final int RECONNECT_INTERVAL = 2000;
    public static MqttClientPersistence MQTT_PERSISTENCE = null;
    /**
     * One QoS entry, since subscribe needs a QoS array the same length as the single-topic array
     * built in subscribeToTopic.
     */
    public static final int[] MQTT_QUALITIES_OF_SERVICE = new int[]{1};

    private String clientId;
    private boolean autoReconnect = false;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set and cleared only inside the synchronized connectWithRetry, and read without the lock by
     * isConnecting.
     */
    boolean connecting = false;
    volatile boolean disconnected = false;
    boolean forceOffline = false;
    private String topic;
    private Context context = null;
    private String wifiHost = null;
    private String host = null;
    private int port = 0;
    MQTTConnection.ReceiveListener receiveListener;
    MQTTConnection.ConnectListener connectListener;
    boolean reconnecting = false;
    // Cleared by ForceOfflineTask once a forced offline has closed the link.
    boolean online = false;
    private MQTTReconnectReceiver networkReceiver = new MQTTReconnectReceiver(this);

    public MQTTConnection(Context context, String host, String wifiHost, int port) {
        this.context = context;
        this.wifiHost = wifiHost;
        this.host = host;
        this.port = port;

        // Registers for connectivity changes at construction. disconnect unregisters the receiver
        // again.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkReceiver.register(this.context, filter);
    }

    IMqttClient mqttClient = null;

    // Uses the wifi host when on wifi or when no default host is set.
    private String chooseHost(Context context) {
        String result = this.host;
        if((1 == this.getNetworkType(context) || result == null) && this.wifiHost != null) {
            result = this.wifiHost;
        }

        return result;
    }

    /**
     * Static relays give other classes in this package access to the private startReconnect and
     * connectWithRetry.
     */
    static void startReconnectOf(MQTTConnection connection, int maxAttempts) {
        connection.startReconnect(maxAttempts);
    }

    /**
     * Synchronized, so disconnect's locked section waits for a running loop to end. With 20
     * attempts there are at most 20 connectMqtt calls and 19 pauses of 2000 ms between them.
     * Failed attempts can also each take up to the 10 s connection timeout.
     */
    private synchronized boolean connectWithRetry(int maxAttempts) {
        int attempts = 0;
        if(!this.connecting) {
            this.connecting = true;

            while(!this.isConnected()) {
                this.connectMqtt(this.topic);
                // The count is checked before sleeping, so the final attempt returns without a
                // pause. A disconnect made from another thread is seen here after the current
                // attempt.
                if(++attempts >= maxAttempts || this.disconnected) {
                    break;
                }

                if(!this.isConnected()) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }

            this.connecting = false;
            return this.isConnected();
        }

        // Reached only while another loop holds the connecting flag. attempts is still 0 here, so
        // this returns false at once.
        return attempts != 0;
    }

    private boolean connectMqtt(String newClientId) {
        boolean subscribed = true;
        // An already connected client is closed first, with its callback removed so that no events
        // from the old session reach this object.
        if(this.mqttClient != null) {
            try {
                if(this.mqttClient.isConnected()) {
                    this.mqttClient.setCallback((MqttCallback)null);
                    PLog.out("conect-disconnecting");
                    this.mqttClient.disconnect();
                    PLog.out("conect-disconnected");
                }
            } catch (Exception e) {
            }
        }

        PLog.out("connecting");

        try {
            MqttConnectOptions options = new MqttConnectOptions();
            // If any key-store or TLS step throws, the trace is printed and the options keep
            // Paho's defaults. Without those steps, neither the custom socket factory nor the 10 s
            // keep-alive and timeout are applied.
            try {
                ConnectionTrustManager trustManager = new ConnectionTrustManager(this);
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(this.context.getResources().openRawResource(R.raw.server), "KEYSTORE_PASSWORD".toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
                keyManagerFactory.init(keyStore, "KEYSTORE_PASSWORD".toCharArray());
                KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
                options.setSocketFactory(sslContext.getSocketFactory());
                options.setKeepAliveInterval(10);
                options.setConnectionTimeout(10);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The setting gardenix.mqtt.chat (e.g. tcp://127.0.0.1:1883) points the client at another broker.
            String serverUri = System.getProperty("gardenix.mqtt.chat", "ssl://" + this.chooseHost(this.context) + ":" + this.port);
            PLog.out(serverUri);
            // a plain tcp:// broker from the setting takes the default socket factory
            if(!serverUri.startsWith("ssl")) options.setSocketFactory(null);
            // A new client is built only when the id changes. Otherwise the existing client, with
            // the server URI it was built with, is reconnected.
            if(this.clientId == null || !this.clientId.equals(newClientId)) {
                this.clientId = newClientId;
                this.mqttClient = new MqttClient(serverUri, this.clientId, MQTT_PERSISTENCE);
            }
            this.mqttClient.connect(options);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            this.mqttClient.setCallback(this);
            // Subscribes to the same string used as the client id, i.e. the "yueseller/<id>"
            // topic.
            if(!this.subscribeToTopic(newClientId)) {
                subscribed = false;
            }
        } catch (Exception e) {
            subscribed = false;
        }

        PLog.out("connected:" + subscribed);

        // A connection that failed to subscribe is closed again, so the retry loop sees
        // isConnected as false and tries once more rather than stopping on a half-ready link.
        if(!subscribed) {
            try {
                PLog.out("conect-fail-disconnecting");
                this.mqttClient.setCallback((MqttCallback)null);
                this.mqttClient.disconnect();
                PLog.out("conect-fail-disconnected");
            } catch (MqttException e) {
            }
        }

        return subscribed;
    }

    /**
     * Returns -1 with no context or no active network, otherwise the ConnectivityManager type,
     * where 1 is TYPE_WIFI.
     */
    private int getNetworkType(Context context) {
        int type;
        if(context == null) {
            type = -1;
        } else {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
            type = activeNetworkInfo != null ? activeNetworkInfo.getType() : -1;
        }

        return type;
    }

    private void startReconnect(int maxAttempts) {
        // Only starts a ReconnectTask thread when no reconnect is flagged as running.
        if(!this.reconnecting) {
            this.reconnecting = true;
            (new Thread(new ReconnectTask(this, maxAttempts))).start();
        }

    }

    static boolean connectWithRetryOf(MQTTConnection connection, int maxAttempts) {
        return connection.connectWithRetry(maxAttempts);
    }

    /**
     * Joins four bytes big-endian into an int. The masks drop sign extension from negative bytes:
     * {0,0,1,(byte)0xFF} gives 256 + 255 = 511. Needs at least four bytes.
     */
    public static int byteToInt(byte[] bytes) {
        return bytes[0] << 24 & -16777216 | bytes[1] << 16 & 16711680 | bytes[2] << 8 & '\uff00' | bytes[3] & 255;
    }

    public boolean connectToSever(String id) {
        // Clearing the flag first keeps an earlier disconnect from cutting the new retry loop
        // short.
        this.disconnected = false;
        this.topic = "yueseller/" + id;
        // Blocks the caller for the whole retry loop. If it is called on the main thread, both
        // posted notifiers run only after it returns.
        this.mainHandler.post(new ConnectingNotifier(this));
        boolean connected = this.connectWithRetry(20);
        this.mainHandler.post(new ConnectedNotifier(this, connected));
        return connected;
    }

    @Override
	public void connectionLost(Throwable cause) {
        PLog.out("connectionLost");
        // A forced offline is handled by ForceOfflineTask, so a loss is ignored here.
        if(!this.forceOffline) {
            // With auto-reconnect on and no explicit disconnect, ClearCallbackTask is posted after
            // 1 s. Otherwise the link is closed and listeners get ConnectLostNotifier.
            if(this.autoReconnect && !this.disconnected) {
                (new Handler(Looper.getMainLooper())).postDelayed(new ClearCallbackTask(this), 1000L);
            } else {
                if(!this.disconnected) {
                    this.disconnect();
                }

                this.mainHandler.post(new ConnectLostNotifier(this));
            }
        }

    }

    @Override
	public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * Marks disconnected before taking the lock so a running retry loop stops at its next check;
     * a failed close clears the mark again, leaving the retry loop free to run.
     */
    public void disconnect() {
        this.disconnected = true;
        synchronized(this) {
        try {
            this.networkReceiver.unregister();
            if(this.mqttClient != null) {
                this.mqttClient.setCallback((MqttCallback)null);
                PLog.out("disconnecting");
                // Lets in-flight work finish for up to 5000 ms before the connection closes.
                this.mqttClient.disconnect(5000L);
                PLog.out("disconnected");
            }

            this.disconnected = true;
        } catch (MqttException e) {
            this.disconnected = false;
            if(e != null) {
                PLog.out("" + e.getMessage());
            }
        }
        }

    }

    public boolean isConnected() {
        boolean connected = false;
        if(this.mqttClient != null) {
            connected = this.mqttClient.isConnected();
        }

        return connected;
    }

    public boolean isConnecting() {
        return this.connecting;
    }

    @Override
	public void messageArrived(String topic, MqttMessage message) {
        if(message != null) {
            byte[] payload = message.getPayload();
            if(payload != null) {
                // Decoded with the platform default charset.
                String text = new String(payload);
                PLog.out(text);

                try {
                    JSONObject json = new JSONObject(text);
                    String from = null;
                    if(json.has("from")) {
                        from = json.getString("from");
                    }

                    String content = null;
                    if(json.has("content")) {
                        content = json.getString("content");
                    }

                    // Messages from "chatServer" are control messages and are never passed to the
                    // listener. Only the content "forceOffline" acts:
                    // {"from":"chatServer","content":"forceOffline"} clears the callback, sets
                    // forceOffline and starts ForceOfflineTask.
                    if(from != null && from.equals("chatServer")) {
                        if(content != null && content.equals("forceOffline")) {
                            if(this.mqttClient != null) {
                                // Removing the callback stops further arrivals and losses from
                                // reaching this object during the forced shutdown.
                                this.mqttClient.setCallback(null);
                            }

                            this.forceOffline = true;
                            (new Thread(new ForceOfflineTask(this))).start();
                        }

                        return;
                    }
                } catch (Exception e) {
                    PLog.out(e.getMessage());
                }

                if(this.receiveListener != null) {
                    this.receiveListener.onReceiveMsg(payload, message.getId());
                }
            }
        }

    }

    /**
     * Sends to "yueseller/android/<target>" at QoS 1, not retained. It returns false when there is
     * no connected client or the publish throws.
     */
    public boolean publishToTopic(String target, String content) {
        StringBuilder builder = new StringBuilder();
        builder.append("yueseller/android/");
        builder.append(target);
        String fullTopic = builder.toString();
        if(this.mqttClient != null && this.mqttClient.isConnected()) {
            try {
                this.mqttClient.publish(fullTopic, content.getBytes(), 1, false);
                return true;
            } catch (MqttException e) {
            }
        }

        return false;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setConnectListener(MQTTConnection.ConnectListener listener) {
        this.connectListener = listener;
    }

    public void setReceiveListener(MQTTConnection.ReceiveListener listener) {
        this.receiveListener = listener;
    }

	public void subscribeComplete(String topic, byte[] data) {
        // Payloads shorter than 12 bytes are dropped. Longer ones are decoded by HistoryMsgDecoder
        // on its own thread.
        if(data != null && data.length >= 12) {
            (new Thread(new HistoryMsgDecoder(this, data))).start();
        }

    }

    public boolean subscribeToTopic(String topic) throws MqttException {
        boolean subscribed = true;
        // Returns false without subscribing when the client is missing or not connected. Broker
        // errors propagate as MqttException.
        if(this.mqttClient != null && this.mqttClient.isConnected()) {
            String[] topics = new String[]{topic};
            this.mqttClient.subscribe(topics, MQTT_QUALITIES_OF_SERVICE);
        } else {
            subscribed = false;
        }

        return subscribed;
    }

	public interface ConnectListener {
	    public void onAutoReconnected(boolean success);
	    public void onAutoReconnecting();
	    public void onConnectLost(boolean forced);
	    public void onConnected(boolean success);
	    public void onConnecting();
   
	}

	public interface ReceiveListener {
	    public void onReceiveHistoryMsg(byte[][] msgs, int[] msgIds);
	    /**
	     * Receives the raw payload bytes and the Paho message id, before any parsing.
	     */
	    public void onReceiveMsg(byte[] msg, int msgId);
	}
}
