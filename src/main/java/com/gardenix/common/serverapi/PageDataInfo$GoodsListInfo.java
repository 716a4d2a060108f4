package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Goods list page; mGoodsInfos is a raw ArrayList.
 */
public class PageDataInfo$GoodsListInfo {
	public ArrayList mGoodsInfos;
	public Link reviewLink;
	public String title;
	public String reviewDesc;
	public PageDataInfo$ShareInfo mShareInfo;
	public TongjiModeInfo mTongjiInfo;
	
}
