package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * needSend defaults to false, so nothing is sent unless it is set.
 */
public class PageDataInfo$SendAttendUserMsg extends PageDataInfo$ResultMessage {
	public String content;
	
	public boolean needSend;
	
	public ArrayList mAttendUsers;
}
