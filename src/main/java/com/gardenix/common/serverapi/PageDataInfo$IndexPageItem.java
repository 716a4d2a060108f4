package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

/**
 * One index tile; the colours are ints that default to 0.
 */
public class PageDataInfo$IndexPageItem {
	public String mIcon;
	public String mPressIcon;
	public int textColor;
	public int bgColorOver;
	public String text;
	public Link mLink;
	public String text2;
	public int text2Color;
	/**
	 * A badge count held as text.
	 */
	public String pointNum;
	public TongjiModeInfo mTongjiInfo;
	public int bgColor;
}
