package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Address list page; addressInfos is a raw ArrayList.
 */
public class PageDataInfo$AddressManagerPageInfo {
	public String title;
	public Link addLink;
	public ArrayList addressInfos;
}
