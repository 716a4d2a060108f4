package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * type is an int with no codes defined here.
 */
public class PageDataInfo$QRCodeItemInfo {
	public String name;
	public String time;
	public int type;
	public ArrayList mQRCodeTickets;
}
