package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Upload page settings; int sizes and counts default to 0 if absent.
 */
public class PageDataInfo$CoverAndWorksInfo {
	public String title;
	public String coverTips;
	public String picTips;
	public String uploadTips;

	public String coverImg;
	public ArrayList picUrl;
	
	/**
	 * Separate upload URLs for Wi-Fi and other networks.
	 */
	public String postCoverUrlWifi;
	public String postCoverUrl;
	public String postPicUrlWifi;
	public String postPicUrl;
	
	public int picNum;
	public int coverSize;
	public int picSize;
	/**
	 * Starts at 1, so at least one picture is required unless this is overwritten.
	 */
	public int picMinNum = 1;
	
	public Link exampleLink;
	
	public ArrayList workInfos;
	
	public String uploadWorkTips;
}
