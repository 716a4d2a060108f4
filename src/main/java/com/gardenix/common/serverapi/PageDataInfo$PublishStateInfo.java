package com.gardenix.common.serverapi;

/**
 * Publish outcome that adds display and share fields to the result.
 */
public class PageDataInfo$PublishStateInfo extends PageDataInfo$ResultMessage {
	public String image;
	public String btnTxt;
	public String tips;
	public String statusTitle;
	public String reason;
	
	public PageDataInfo$ShareInfo shareInfo;
	/**
	 * Explicitly false, as in the goods page flag.
	 */
	public boolean shareSpecial = false;
	
}
