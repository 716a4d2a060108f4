package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * status takes the codes below, in sequence from credit, through category, to success.
 */
public class PageDataInfo$IndexAuthInfo {
	/**
	 * Values 1 to 3 are credit states: not done, in progress, failed.
	 */
	public static final int AUTH_STATUS_CREDIT_NOT = 1;
	public static final int AUTH_STATUS_CREDIT_PRO = 2;
	public static final int AUTH_STATUS_CREDIT_FAIL = 3;
	
	/**
	 * Values 4 to 6 are the category states in the same order.
	 */
	public static final int AUTH_STATUS_CATEGORY_NOT = 4;
	public static final int AUTH_STATUS_CATEGORY_PRO = 5;
	public static final int AUTH_STATUS_CATEGORY_FAIL = 6;
	
	/**
	 * 7 is the final state; 0, the default, matches no code.
	 */
	public static final int AUTH_STATUS_SUCCESS = 7;
	
	public boolean isShow;
	public int status;
	public String image;
	public String title;
	public String desc;
	public String value;
	public Link mLink;
	public int color;
}
