package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * A titled goods group with a more link; the field is spelled googsTitle.
 */
public class PageDataInfo$HomePageGoodsItemInfo {
	public String googsTitle;
	public Link GoodsMoreLink;
	public ArrayList mGoods;
}
