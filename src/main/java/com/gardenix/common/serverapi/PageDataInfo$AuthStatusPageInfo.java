package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * status is an int defaulting to 0; its meaning is set by the code that reads it.
 */
public class PageDataInfo$AuthStatusPageInfo {
	public String title;
	
	public String image;
	public String statusTitle;
	public String reason;
	public ArrayList mBtns;
	public int status;
}
