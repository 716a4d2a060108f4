package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Page for choosing a type; mAddItems is a raw ArrayList.
 */
public class PageDataInfo$ChooseTypePage {
	public String title;
	public String mTips;
	public Link readmeLink;
	
	public TongjiModeInfo mTongjiInfo;
	public ArrayList mAddItems;
}
