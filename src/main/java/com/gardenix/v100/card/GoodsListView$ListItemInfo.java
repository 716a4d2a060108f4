package com.gardenix.v100.card;

import com.gardenix.yyseller.Link;

/**
 * Row model copied field by field from PageDataInfo$GoodsInfo in addItems.
 */
public class GoodsListView$ListItemInfo {
	public String id;
	public String name;
	public String image;
	public String price;
	public String number;
	public Link link;
	
	public String oldPrice;
	public String discount;
	public String promotion;
	public String promotionIcon;
	public String iconTxt;
	public int iconBg;
	public boolean isFinish;
}
