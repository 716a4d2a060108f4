package com.gardenix.common.mqttchat;

/**
 * Connection state callbacks, delivered on the main thread.
 */
public interface MQTTConnection$ConnectListener {
    public void onAutoReconnected(boolean success);
    public void onAutoReconnecting();
    public void onConnectLost(boolean forced);
    public void onConnected(boolean success);
    public void onConnecting();
   
}
