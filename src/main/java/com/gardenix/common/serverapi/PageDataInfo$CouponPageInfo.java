package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Keeps a String array and a raw list side by side; they are filled separately.
 */
public class PageDataInfo$CouponPageInfo {
	public String title;
	public String cuponTitle;
	public String curPoints;
	public String[] coupons;
	public ArrayList couponLists;
}
