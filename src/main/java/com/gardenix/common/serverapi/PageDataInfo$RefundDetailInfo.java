package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * Refund detail; refundStatus defaults to 0.
 */
public class PageDataInfo$RefundDetailInfo {
	public String title;
	public String orderSN;
	public String refundTips;
	public PageDataInfo$TextIntroCtro mRefundReason;
	public PageDataInfo$TextIntroCtro mRejectReason;
	public int refundStatus;
	public String priceTitle;
	/**
	 * The amount is a display string.
	 */
	public String price;
	public String mGoodsTitle;
	public String mGoodsThumb;
	public PageDataInfo$UserInfo mSelleriInfo;
	public Link mRejectLink;
	public String description;
	public Link mYueSeviceLink;
	public Link mConsultLink;
}
