package com.gardenix.common.mqttchat;

public interface MQTTConnection$ReceiveListener {
    /**
     * Both arrays are given together, one id per message.
     */
    public void onReceiveHistoryMsg(byte[][] msgs, int[] msgIds);
    public void onReceiveMsg(byte[] msg, int msgId);
}
