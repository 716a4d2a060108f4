/*
 * Plain mutable holder for one chat message with public fields and no behaviour. mediaType takes
 * one of the MEDIATYPE_ strings and defaults to text. The STATUS_ ints fill status and
 * soundStatus, and the TYPE_ ints fill type.
 */
package com.gardenix.common.mqttchat;

public class MQTTChatMsg {
	public static final String MEDIATYPE_CARD = "card";
	public static final String MEDIATYPE_GOODS = "goods";
	/**
	 * The wire value here is "merchandise", and comparisons are made against this string, not
	 * against the constant's name.
	 */
	public static final String MEDIATYPE_CONSULT = "merchandise";
	public static final String MEDIATYPE_IMAGE = "photo";
	public static final String MEDIATYPE_LOCATION = "location";
	public static final String MEDIATYPE_TIPS = "tips";
	public static final String MEDIATYPE_NOTICE = "notice";
	public static final String MEDIATYPE_RESEND_LOCATION = "resendlocation";
	public static final String MEDIATYPE_RESEND_IMAGE = "resendphoto";
	public static final String MEDIATYPE_RESEND_SOUND = "resendsound";
	public static final String MEDIATYPE_RICHTEXT = "richtext";
	public static final String MEDIATYPE_SOUND = "sound";
	public static final String MEDIATYPE_TEXT = "text";
	public static final String MEDIATYPE_NOTIFY = "notify";
	/**
	 * Codes 0 and 1 are what status holds; a new message starts at STATUS_SENDOK. Codes 2 and 3
	 * match soundStatus, which starts at STATUS_UNREADED.
	 */
	public static final int STATUS_READED = 2;
	public static final int STATUS_SENDFAIL = 0;
	public static final int STATUS_SENDOK = 1;
	public static final int STATUS_UNREADED = 3;
	public static final int TYPE_RECEIVE = 2;
	public static final int TYPE_SEND = 1;
	public int cardStyle;
	public String cardText1;
	public String cardText2;
	public String cardText3;
	public String cardTitle;
	public String content;
	public String id;
	public boolean isBelongToMe;
	public String image;
	public String lat;
	public String lon;

	public boolean needSend;
	public String smallImage;
	public String mediaType = MEDIATYPE_TEXT;
	public String sound;
	public int soundLength;
	
	public String soundUrl;
	public String imageUrl;
	public int soundStatus = STATUS_UNREADED;
	public int status = STATUS_SENDOK;
	public long time;
	/**
	 * -1 matches neither TYPE_SEND (1) nor TYPE_RECEIVE (2) until the field is set.
	 */
	public int type = -1;
	/**
	 * Pre-built so that code can set msg.user fields on a new message without a null check.
	 */
	public MQTTChatUser user = new MQTTChatUser();
	public String thumb;
	public String thumbShort;
	public String url;
	public String wifiUrl;
}
