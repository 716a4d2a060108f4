/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves.
 * A plain android.location.Location with the address fields the SDK adds.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public static final int LOCATION_SUCCESS = 0;
	public static final int ERROR_CODE_FAILURE_LOCATION = 12;
	public static final int LOCATION_TYPE_GPS = 1;

	private String adCode = "";
	private String address = "";
	private String city = "";
	private String cityCode = "";
	private String country = "";
	private String district = "";
	private int errorCode = LOCATION_SUCCESS;
	private String errorInfo = "success";
	private String locationDetail = "";
	private int locationType;
	private String poiName = "";
	private String province = "";
	private String road = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	public String getAdCode() { return adCode; }
	public void setAdCode(String adCode) { this.adCode = adCode; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getCityCode() { return cityCode; }
	public void setCityCode(String cityCode) { this.cityCode = cityCode; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
	public int getErrorCode() { return errorCode; }
	public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
	public String getErrorInfo() { return errorInfo; }
	public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
	public String getLocationDetail() { return locationDetail; }
	public void setLocationDetail(String locationDetail) { this.locationDetail = locationDetail; }
	public int getLocationType() { return locationType; }
	public void setLocationType(int locationType) { this.locationType = locationType; }
	public String getPoiName() { return poiName; }
	public void setPoiName(String poiName) { this.poiName = poiName; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getRoad() { return road; }
	public void setRoad(String road) { this.road = road; }
}
