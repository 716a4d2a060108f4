package com.gardenix.common.serverapi;

/**
 * One ticket with both a code text and an image URL.
 */
public class PageDataInfo$QRCodeTicket {
	public String name;
	public String numberCode;
	public String QRCodeUrl;
}
