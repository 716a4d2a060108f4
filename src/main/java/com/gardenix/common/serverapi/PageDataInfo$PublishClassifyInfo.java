package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Classification list with a more link.
 */
public class PageDataInfo$PublishClassifyInfo {
	public String moreTxt;
	public Link link;
	public ArrayList items;
}
