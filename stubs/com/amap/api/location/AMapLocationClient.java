/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves.
 *
 * The location it reports comes from a setting, not from a device: the system property
 * "amap.location", else the file named by "amap.location.file" (default
 * stubs/amap/location.properties, relative to the working directory). Either gives
 * latitude, longitude and the address fields (see that file). With no setting the client reports
 * a failed fix (error code 12, latitude and longitude 0), as the SDK does without a signal.
 * Each startLocation reports one fix on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class AMapLocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null)
					listener.onLocationChanged(readSetting());
			}
		});
	}

	public void stopLocation() {
		started = false;
	}

	public void onDestroy() {
		started = false;
		listener = null;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Builds the fix from the setting: the property is "lat,lng[,province,city,district,address]",
	 * the file holds the keys lat, lng, province, city, district, address, adcode.
	 */
	static AMapLocation readSetting() {
		Properties p = new Properties();
		String prop = System.getProperty("amap.location");
		if (prop != null && prop.trim().length() > 0) {
			String[] parts = prop.split(",");
			String[] keys = {"lat", "lng", "province", "city", "district", "address"};
			for (int i = 0; i < parts.length && i < keys.length; i++)
				p.setProperty(keys[i], parts[i].trim());
		} else {
			File file = new File(System.getProperty("amap.location.file", "stubs/amap/location.properties"));
			if (file.isFile()) {
				try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
					p.load(r);
				} catch (Exception e) {
					p.clear();
				}
			}
		}
		AMapLocation location = new AMapLocation("lbs");
		location.setTime(System.currentTimeMillis());
		try {
			location.setLatitude(Double.parseDouble(p.getProperty("lat")));
			location.setLongitude(Double.parseDouble(p.getProperty("lng")));
		} catch (Exception e) {
			location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
			location.setErrorInfo("no location setting");
			return location;
		}
		location.setAccuracy(30f);
		location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
		location.setCountry("中国");
		location.setProvince(p.getProperty("province", ""));
		location.setCity(p.getProperty("city", ""));
		location.setDistrict(p.getProperty("district", ""));
		location.setAddress(p.getProperty("address", ""));
		location.setAdCode(p.getProperty("adcode", ""));
		return location;
	}
}
