package com.gardenix.v140.authedit;

import java.util.ArrayList;

/**
 * picNum sets BuyerShow's maxNum; mItems may be null until BuyerShow.initWorksPicPosition fills
 * it.
 */
public class BuyerShow$WorkAlbumInfo{
	public String title;
	public String picTips;
	public int picNum;
	public int picMinNum;
	public BuyerShow$WorkAlbumItemInfo defaultItem;
	public ArrayList mItems;
}
