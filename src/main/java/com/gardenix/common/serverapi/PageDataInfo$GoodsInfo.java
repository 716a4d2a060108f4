package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * Holds one goods entry plus the code sets used to read its type and status fields.
 */
public class PageDataInfo$GoodsInfo {
	/**
	 * Type codes for goodsType; they are not contiguous, so do not treat them as a range.
	 */
	public static final int GOODS_TYPE_CATE = 41;
	public static final int GOODS_TYPE_PHOTO = 40;
	public static final int GOODS_TYPE_MODEL = 31;
	public static final int GOODS_TYPE_HZ = 3;
	public static final int GOODS_TYPE_PX = 5;
	public static final int GOODS_TYPE_YP = 12;
	public static final int GOODS_TYPE_ACT = 42;
	public static final int GOODS_TYPE_OTHER = 43;
	
	/**
	 * Values expected in status; compare with equals, not ==.
	 */
	public static final String GOODS_STATUS_CHECK = "under_review";
	public static final String GOODS_STATUS_ON = "on_sell";
	public static final String GOODS_STATUS_OFF = "off_sell";
	public static final String GOODS_STATUS_UNDERWAY = "under_way";
	public static final String GOODS_STATUS_FINISH = "finish_off";
	
	/**
	 * Values expected in checkStatus, kept apart from the sale status codes.
	 */
	public static final String CHECK_STATUS_PASS = "pass";
	public static final String CHECK_STATUS_REMOVE = "remove";
	public static final String CHECK_STATUS_REVIEW = "review";
	public static final String CHECK_STATUS_REJECTED = "rejected";
	
	/**
	 * Pin-state strings; isOntop holds the same state as a boolean.
	 */
	public static final String GOODS_SORT_NOTOP = "off_top";
	public static final String GOODS_SORT_TOP = "on_top";
	
	/**
	 * Starts at -1, which matches none of the GOODS_TYPE codes and so means not set.
	 */
	public int goodsType = -1;
	
	public String status;
	
	public Link link;
	
	public boolean isFinish;
	
	public String authStatus;
	
	/**
	 * Prices are display strings, so formatting comes from the server.
	 */
	public String oldPrice;
	
	public String promotionStr;
	
	public String promotionIcon;
	
	public Link editLink;
	
	public Link mAttendLink;
	
	public String discountStr;
	
	public String image;
	public String unit;
	
	public String price;
	
	public String goodsId;
	public String goodsName;
	
	public String iconTxt;

	public int iconBg;
	/**
	 * Explicitly false, the same as the Java default.
	 */
	public boolean isOntop = false;
	public String topMark;
	
	
	public String checkStatus;
	public String rejectReason;
	
	/**
	 * Counts such as stock and partNum are strings, so parse them before doing arithmetic.
	 */
	public String stock;
	public String partNum;
	public String partNumDesc;
	public String partTotal;
	public String saleTitle;
	public String saleNum;
	public String storeName;
}
