package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Guide block with a title, images and info entries.
 */
public class PageDataInfo$GuideInfo {
	public String title;
	public ArrayList imgs;
	public ArrayList mInfos;
}
