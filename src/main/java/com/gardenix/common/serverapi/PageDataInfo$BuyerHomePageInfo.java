package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Buyer profile page; nested objects stay null unless set, so callers check them.
 */
public class PageDataInfo$BuyerHomePageInfo {
	public String title;
	
	public String icon;
	public String intro;
	public String location;
	public String userId;
	
	public PageDataInfo$Photography mBuyerRecord;
	public PageDataInfo$SellerLevel mBuyerLevel;

	public String pointsTitle;
	public String pointsIcon;
	public String pointsUnit;
	/**
	 * Points are held as text, not as a number.
	 */
	public String pointsNum;
	public ArrayList mHistorys;
	public PageDataInfo$TextIntroCtro mChatBtn;
	
	public String imgTitle;
	public ArrayList mImgs;
	
	public String historyTitle;
	
	public PageDataInfo$ShareInfo mShareInfo;
	
	public TongjiModeInfo mTongjiInfo;
}
