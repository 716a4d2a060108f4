package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Full goods detail page; most fields stay null unless filled from the response.
 */
public class PageDataInfo$GoodsPageInfo {
	public ArrayList mGoodsInfos;
	
	public String goodsId;
	
	/**
	 * The end comment means date.
	 */
	public String duringData;	//日期
	public String sellerTypeStr;
	public String sellerType;

	
	public ArrayList professionItems;
	public ArrayList tagItems;
	
	
	public ArrayList imgs;
	/**
	 * The end comment means header image content, its title.
	 */
	public String indexContent;	//头图内容（title）
	public Link indexLink;
	
	
	public PageDataInfo$SellerLevel mSellerLevel;
	
	public String levelIcon;
	public String userInroduce;
	public String userName;
	public String userId;
	public String userIcon;
	
	public String name;
	
	public String price;
	public String priceStr;
	
	public String location;
	public Link  typeLink;
	public String typeName;
	/**
	 * isFinish and isOnsell default to false.
	 */
	public boolean isFinish;
	public int iconBg;
	/**
	 * An int colour; whether it includes alpha is not set here.
	 */
	public int typeNameColor;
	public String iconTxt;
	public boolean isOnsell;
	
	public String promotionIcon;
	public String promotionStr;
	public String discountStr;
	
	public String unit;
	public String tradeNum;
	public String buyNum;
	public String tradeUnit;
	
	public String oldPriceStr;
	
	public String creditIcon;
	public String creditStr;
	public Link creditLink;
	
	/**
	 * Part shown first; it may be null for goods without parts.
	 */
	public PageDataInfo$ActivityPartItem defaultPart;
	
	public String detailTitle;
	
	public ArrayList mPropertys;
	public ArrayList mParts;
	
	public PageDataInfo$ShareInfo mShareInfo;
	
	public String ActTitle;
	
	public TongjiModeInfo mTongjiInfo;
	public String promotionTitle;
	public String promotionDetail;
	public Link promotionLink;
	public String detailStr;
	
	public String reviewDetailStr;
	
	public boolean showSellerAuth;
	
	
	public PageDataInfo$GuideInfo mGuideInfo;
	/**
	 * Explicitly false; switches on special sharing handling.
	 */
	public boolean shareSpecial = false;
	
	public PageDataInfo$TextIntroCtro mServiceType;
	
	public PageDataInfo$TextIntroCtro mMeun;
	
	public PageDataInfo$TextIntroCtro mRecomReason;
	
	public ArrayList mDetailIntro;
	public ArrayList mPartAttend;	
	
	/**
	 * Embedded result with code and msg for this page load.
	 */
	public PageDataInfo$ResultMessage mResultMsg;
	/**
	 * Coordinates default to 0.0, which is a real location, so absence cannot be told from a
	 * value.
	 */
	public double lat;
	public double lon;
}
