/*
 * Holds device and user identifiers for requests, each string getter returning its field passed
 * through StringUtils.normalize rather than the raw value. Extras default to an empty map when
 * unset.
 */
package com.elmevik.security.mobile.module.http.model;

import com.elmevik.security.mobile.module.commonutils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceParams {
	private String userId;
	private String apdid;
	private String token;
	private String os;
	private String model;
	private String brand;
	private String version;
	private String imei;
	private Map extras;

	public String getApdid() {
		// Normalization happens on read, so the field keeps exactly what the setter was given.
		return StringUtils.normalize(this.apdid);
	}

	public void setApdid(String apdid) {
		this.apdid = apdid;
	}

	public void setExtras(Map extras) {
		this.extras = extras;
	}

	public String getUserId() {
		return StringUtils.normalize(this.userId);
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return StringUtils.normalize(this.token);
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOs() {
		return StringUtils.normalize(this.os);
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		return StringUtils.normalize(this.model);
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand() {
		return StringUtils.normalize(this.brand);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return StringUtils.normalize(this.version);
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		return StringUtils.normalize(this.imei);
	}

	public Map getExtras() {
		// When unset, a fresh HashMap is returned each call and not stored, so entries put into it
		// are lost; call setExtras first to keep them.
		if (this.extras == null)
			return new HashMap();
		// The stored map itself is returned, so changes made through it affect this object.
		return this.extras;
	}
}
