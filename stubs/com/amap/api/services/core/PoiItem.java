/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves.
 * One place record of the stand-in search (see PoiSearch).
 */
package com.amap.api.services.core;

public class PoiItem {
	private final String poiId;
	private final LatLonPoint point;
	private final String title;
	private final String snippet;
	private String typeDes = "";
	private String provinceName = "";
	private String cityName = "";
	private String adName = "";
	private String adCode = "";
	private int distance = -1;

	public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
		this.poiId = poiId;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getPoiId() { return poiId; }
	public LatLonPoint getLatLonPoint() { return point; }
	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public String getTypeDes() { return typeDes; }
	public void setTypeDes(String typeDes) { this.typeDes = typeDes; }
	public String getProvinceName() { return provinceName; }
	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getAdName() { return adName; }
	public void setAdName(String adName) { this.adName = adName; }
	public String getAdCode() { return adCode; }
	public void setAdCode(String adCode) { this.adCode = adCode; }
	public int getDistance() { return distance; }
	public void setDistance(int distance) { this.distance = distance; }

	@Override
	public String toString() {
		return title;
	}
}
