package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * One service entry that can hold nested sub-items.
 */
public class PageDataInfo$ChatServiceItemInfo {
	public ArrayList mSubItems;
	public String title;
	public Link mLink;
}
