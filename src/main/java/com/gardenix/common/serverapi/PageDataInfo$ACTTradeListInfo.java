package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Wraps a raw ArrayList of entries plus statistics info for one list page.
 */
public class PageDataInfo$ACTTradeListInfo {
	public ArrayList mLists;
	public TongjiModeInfo mTongjiInfo;
}
