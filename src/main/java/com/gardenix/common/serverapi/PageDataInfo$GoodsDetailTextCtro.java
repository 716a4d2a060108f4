package com.gardenix.common.serverapi;

/**
 * lon and lat default to 0.0; read them only when showMap is true.
 */
public class PageDataInfo$GoodsDetailTextCtro {
	public String key;
	public String value;
	public boolean showMap;
	public double lon;
	public double lat;
}
