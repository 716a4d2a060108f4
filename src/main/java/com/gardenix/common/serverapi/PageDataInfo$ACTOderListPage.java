package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Page model for an order list; mOrders is a raw ArrayList, so element type is not checked here.
 */
public class PageDataInfo$ACTOderListPage {
	public String goodsName;
	public String goodsId;
	public String cover;
	
	public String partTitle;
	public String partTime;

	/**
	 * Counters default to 0 when the server sends nothing.
	 */
	public int tbcNum;
	public int unpaidNum;
	
	public int checkinNum;
	public TongjiModeInfo mTongjiInfo;
	public ArrayList mOrders;
	
}
