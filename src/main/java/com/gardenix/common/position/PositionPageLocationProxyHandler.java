/*
 * Acts as the handler behind a dynamic proxy. Only calls named onLocationChanged are acted on,
 * other calls do nothing, and invoke returns null in every case.
 */
package com.gardenix.common.position;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.gardenix.utils.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// Copies the proxied location object into an AMapLocation through reflection and hands it to the page.
class PositionPageLocationProxyHandler implements InvocationHandler {
	final PositionPage page;
	
	PositionPageLocationProxyHandler(PositionPage page){
		this.page = page;
	}
	
	@Override
	public Object invoke(Object object, Method method, Object[] receiver)
	{
		if (method.getName().equals("onLocationChanged")) {
			// The argument array is read only when its first element is non-null; otherwise
			// nothing reaches the page.
			if (receiver.length > 0 && receiver[0] != null) {
				// The AMapLocation constructor needs the provider, so getProvider is read here,
				// and the same getter sets it again below.
				AMapLocation location = new AMapLocation((String)Reflect.callMethod(receiver[0], "getProvider"));
				// Each cast must match the boxed type the getter returns, or a ClassCastException
				// is thrown; a null returned for a Float, Double, Integer or Long value throws a
				// NullPointerException when unboxed for the setter.
				location.setAccuracy((Float)Reflect.callMethod(receiver[0], "getAccuracy"));
			    location.setAdCode((String)Reflect.callMethod(receiver[0], "getAdCode"));
				location.setAddress((String)Reflect.callMethod(receiver[0], "getAddress"));
			    location.setAltitude((Double)Reflect.callMethod(receiver[0], "getAltitude"));
			    location.setBearing((Float)Reflect.callMethod(receiver[0], "getBearing"));
				location.setCity((String)Reflect.callMethod(receiver[0], "getCity"));
				location.setCityCode((String)Reflect.callMethod(receiver[0], "getCityCode"));
				location.setCountry((String)Reflect.callMethod(receiver[0], "getCountry"));
				location.setDistrict((String)Reflect.callMethod(receiver[0], "getDistrict"));
				location.setErrorCode((Integer)Reflect.callMethod(receiver[0], "getErrorCode"));
				location.setErrorInfo((String)Reflect.callMethod(receiver[0], "getErrorInfo"));
				location.setExtras((Bundle)Reflect.callMethod(receiver[0], "getExtras"));
				location.setLatitude((Double)Reflect.callMethod(receiver[0], "getLatitude"));
				location.setLocationDetail((String)Reflect.callMethod(receiver[0], "getLocationDetail")); 
				location.setLocationType((Integer)Reflect.callMethod(receiver[0], "getLocationType")); 
				location.setLongitude((Double)Reflect.callMethod(receiver[0], "getLongitude"));
				location.setPoiName((String)Reflect.callMethod(receiver[0], "getPoiName"));
				location.setProvider((String)Reflect.callMethod(receiver[0], "getProvider"));
				location.setProvince((String)Reflect.callMethod(receiver[0], "getProvince"));
				location.setRoad((String)Reflect.callMethod(receiver[0], "getRoad"));
				location.setSpeed((Float)Reflect.callMethod(receiver[0], "getSpeed"));
				location.setTime((Long)Reflect.callMethod(receiver[0], "getTime"));
                // The page receives the copy only after every field has been set.
                page.onLocationChanged(location);
			}
		}

        return null;
	}

}
