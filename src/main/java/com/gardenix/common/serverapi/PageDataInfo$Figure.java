package com.gardenix.common.serverapi;

/**
 * All sizes are free-form text, with no units enforced.
 */
public class PageDataInfo$Figure {
	public String cup_size;
	public String bwh_size;
	public String height;
	public String weight;
}
