package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * One trade row; links are left null unless filled, so callers check before following them.
 */
public class PageDataInfo$ACTTradeInfo {
	public String partId;
	public String goodsId;
	public String thumb;
	public String title;
	public String desc;
	public String priceStr;
	public String attendStr;
	public Link mGoodsLink;
	/**
	 * Primitive int, so an absent count reads as 0 rather than null.
	 */
	public int refundTotalNum;
	public Link mRefundLink;
	public Link mSendMsgLink;
}
