package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Seller home page data.
 */
public class PageDataInfo$HomePageInfo {
	public String icon;
	public String title;
	public String intro;
	public String levelIcon;
	
	public String location;
	public Link mDetailLink;
	public String sellerTypeStr;
	public String sellerType;
	public String userId;
	public TongjiModeInfo mTongjiInfo;
	public String creditIcon;
	public String creditStr;
	public String creditMore;
	public String bgImg;
	/**
	 * A String array, null unless assigned.
	 */
	public String[] storeType;
	/**
	 * An int that defaults to 0 when no score is given.
	 */
	public int creditScore;
	public PageDataInfo$SellerLevel mSellerLevel;
	
	public ArrayList mPropertys;
	public ArrayList professionItems;
	public ArrayList mGoodsItems;
	public PageDataInfo$ShareInfo mShareInfo;
	/**
	 * Kept separate from userId.
	 */
	public String showId;
}
