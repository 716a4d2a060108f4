package com.gardenix.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Gets a single location fix through the AMap client, built and driven only by reflection.
 */
public class LocationReader {


	/**
	 * Held as Object because every call on it goes through Reflect; created on the first request
	 * and reused after that.
	 */
	public Object mLocationClient;
	public static final int ERROR_UNKNOW = 1;
	public static final int ERROR_TIMEOUT = 2;
	public static final int ERROR_NOERROR = 0;

	public interface OnLocationListener {

		public void onComplete(double latitude,double longitude,int status);
	}

	public void getLocation(final Context context, final OnLocationListener listener) {
		startLocation(context, listener);

	}

	public void stopLocation() {
		if (mLocationClient != null)
			Reflect.callMethod(mLocationClient, "stopLocation");
	}

	

	private void startLocation(final Context context, final OnLocationListener listener) {
		// AMap classes are reached through reflection and a dynamic proxy
		if (mLocationClient == null)
			mLocationClient = Reflect.newInstance(
					context.getClassLoader(),AMapLocationClient.class.getName(),
					new Object[] { context },
					new Class[] { Context.class });
		// A fresh listener proxy is set on every call, replacing the previous one before
		// startLocation.
		Object locationListener = Reflect.createProxy(context.getClassLoader(),
				AMapLocationListener.class.getName(),
				new LocationInvocationHandler(this,listener));
		Reflect.callMethod(mLocationClient, "setLocationListener",locationListener);
		Reflect.callMethod(mLocationClient, "startLocation");
	}
}
