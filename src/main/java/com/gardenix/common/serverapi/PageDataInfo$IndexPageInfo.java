package com.gardenix.common.serverapi;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Index page model; the user info comes from the MQTT chat user type.
 */
public class PageDataInfo$IndexPageInfo {
	public ArrayList mWordsInfos;
	public TongjiModeInfo mTongjiInfo;
	public String editTxt;
	
	public MQTTChatUser mUserInfo;
	
	public String levelIcon;
	public ArrayList mItems;
	
	public ArrayList mBannerInfos;
	public PageDataInfo$IndexAuthInfo mIndexAuthInfo;
	
	/**
	 * An int colour that defaults to 0 when unset.
	 */
	public int color;
}
