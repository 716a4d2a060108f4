package com.gardenix.common.serverapi;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * A chat user with extra listing fields; price and score values are kept as display strings.
 */
public class ServiceUtils$ListPageUser extends MQTTChatUser {
    public String style;
    public String tips;
    public String oldPrice;
    public String price;
    public String hour;
    public String scoreNum;
    public String scoreUnt;
    public TongjiModeInfo mTongjiInfo;
}
