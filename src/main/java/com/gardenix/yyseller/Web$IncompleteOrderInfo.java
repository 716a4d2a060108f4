package com.gardenix.yyseller;

public class Web$IncompleteOrderInfo {
	public String url;
	public String wifiUrl;
	public String desc;
}
