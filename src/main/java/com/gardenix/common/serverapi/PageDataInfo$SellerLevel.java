package com.gardenix.common.serverapi;

/**
 * startNum is a float star rating.
 */
public class PageDataInfo$SellerLevel {
	public String commentTilte;
	public float startNum;
	public PageDataInfo$TextIntroCtro tradeNum;
	public PageDataInfo$CommentInfo comment;
}
