package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Attendee page; attendNum and totalNum default to 0.
 */
public class PageDataInfo$AttendUserPageInfo {
	public String title;
	public ArrayList mUsers;
	public String attendStr;
	public String partTime;
	public String partName;
	public int attendNum;
	public int totalNum;
	public ArrayList mPartAttend;
}
