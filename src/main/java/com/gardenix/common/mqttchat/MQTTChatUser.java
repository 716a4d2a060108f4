/*
 * Plain public-field holder for one chat participant and their profile details.
 */
package com.gardenix.common.mqttchat;

import java.util.HashMap;

public class MQTTChatUser {
	public String id;
	public String name;
	public String icon;
	public String os;
	public String addr;
	public HashMap extras = new HashMap();
	public String userInfoUrl;
	public String userInfoWifiUrl;
	/**
	 * ROLE_MODEL and ROLE_CAMERAMAN are static but not final, so any code can reassign them.
	 */
	public static String ROLE_MODEL = "model";
	public static String ROLE_CAMERAMAN = "cameraman";
	public String role;
	
	public int grade;
	public int credit;
	public String sellerName;
	public String sellerIcon;
}
