package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * rating is a float, so it can hold half values.
 */
public class PageDataInfo$CommentInfo {
	public String icon;
	public String name;
	public float rating;
	public String time;
	public String comment;
	public ArrayList imgs;
	public String goodsInfo;
}
