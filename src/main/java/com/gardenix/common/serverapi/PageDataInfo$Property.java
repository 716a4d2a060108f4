package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * A property block; mFigure is set only for figure data.
 */
public class PageDataInfo$Property {
	public String title;
	public String icon;
	public PageDataInfo$Figure mFigure;
	public ArrayList mDescription;
}
