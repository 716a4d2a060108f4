package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

public class PageDataInfo$AddGoodsItem {
	/**
	 * Status codes for status below; a new object's status is 0, which matches STATUS_ID_PRO.
	 */
	public static final int STATUS_ID_SUCCESS = 1; 
	public static final int STATUS_ID_FAIL = 2; 
	public static final int STATUS_ID_PRO = 0; 
	/**
	 * Only negative code; it marks a type not yet applied for.
	 */
	public static final int STATUS_ID_UNAPPLY = -1; 
	
	public String typeName;
	public String typeId;
	public String pressIcon;
	public String statusStr;
	
	public String notice;
	public String describe;
	
	public boolean isComment;
	public int status;
	
	public Link link;
	
	public String icon;
	
	/**
	 * Kept as an int; whether it is an ARGB value is not set here.
	 */
	public int statusColor;
	public String statusIcon;
}
