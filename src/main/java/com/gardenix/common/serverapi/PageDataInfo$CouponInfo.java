package com.gardenix.common.serverapi;

/**
 * Both booleans default to false when not set.
 */
public class PageDataInfo$CouponInfo {
	public String price;
	public String description;
	public String costPoints;
	public boolean isGet;
	public String couponId;
	public String priceStr;
	public boolean isCoupon;
	public String duringData;
}
