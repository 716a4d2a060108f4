package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * A category with a key and a raw list of options.
 */
public class PageDataInfo$ClassifyInfo {
	public String title;
	public String key;
	public Link link;

	public ArrayList options;
}
