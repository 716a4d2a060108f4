package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Adds a list of buttons to the inherited code and msg.
 */
public class PageDataInfo$CategoryAuthResultInfo extends PageDataInfo$ResultMessage {
	public ArrayList mBtns;
}
