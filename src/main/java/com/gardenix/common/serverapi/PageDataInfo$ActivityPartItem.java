package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * One part of an activity; price stays a String, so no arithmetic is done on it here.
 */
public class PageDataInfo$ActivityPartItem {
	public String name;
	public String title;
	public String period;
	
	public String price;
	
	public boolean isOnsell;
	public String partId;
	
	public Link mLink;
	
	public String promotionIcon;
	public String unit;
	
	public String discountStr;
	/**
	 * attendNum and totalNum default to 0, so code that divides them guards against a zero total.
	 */
	public int attendNum;
	public int totalNum;
	public String attendStr;
	
	public int stockNum;
	
}
