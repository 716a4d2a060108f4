package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * Extends ResultMessage, so an address result also carries code and msg.
 */
public class PageDataInfo$AddressInfo extends PageDataInfo$ResultMessage {
	public String name;			//姓名
	public String phoneNum;		//手机号
	public String address;		//地址详情
	public String latLng;		//经纬度
	/**
	 * Defaults to false when the flag is absent.
	 */
	public boolean isDefault;
	public String post;
	public Link editLink;
	public String addressId;
}
