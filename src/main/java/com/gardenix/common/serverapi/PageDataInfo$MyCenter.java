package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * Links for the user center; any of them can be null.
 */
public class PageDataInfo$MyCenter {
	public String userName;
	public String userId;
	public String icon;
	public String levelIcon;
	public Link mIndexLink;
	public Link mSettingLink;
	public Link mMyServiceLink;
	public Link mServiceCheckLink;
	public Link mDirectPay;
	public Link mWalletLink;
	/**
	 * The field name is spelled mCommentLnik.
	 */
	public Link mCommentLnik;
	public PageDataInfo$TextIntroCtro sellerVIP; 
}
