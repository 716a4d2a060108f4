package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Comment page; the total is kept as a display string.
 */
public class PageDataInfo$CommentPageInfo {
	public ArrayList mComments;
	public String title;
	public String totalStr;
	public TongjiModeInfo mTongjiModeInfo;
}
