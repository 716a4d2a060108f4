package com.gardenix.v110.edit;

/**
 * Body measurements for a property, sent as strings under the "bwh" key.
 */
public class EditUserInfo$FigureEditInfo {
	public String height;
	public String weight;
	public String cup;
	public String cup_size;
	public String chest;
	public String waist;
	public String hip;
}
