package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * Base type for results; code defaults to 0 when it is not set.
 */
public class PageDataInfo$ResultMessage {
	public int code;
	public String msg;
	
	public Link link;
	
	public String text1;
	public String text2;
}
