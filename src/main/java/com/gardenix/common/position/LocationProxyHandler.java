/*
 * Acts as the invocation handler of a dynamic proxy that stands in for a location listener. It
 * reacts only to calls named onLocationChanged that have at least one argument. Their first
 * argument is read getter by getter through reflection into a new AMapLocation, which is then
 * passed to SearchPositionPage.onLocationChanged. Because values are read by method name rather
 * than by type, the object can be of any class that has these getters. Every other call, and a
 * null location, does nothing and returns null.
 */
package com.gardenix.common.position;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.gardenix.utils.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class LocationProxyHandler implements InvocationHandler {

    LocationProxyHandler(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    // Copies the proxied location object into an AMapLocation and forwards it to the page.
    public Object invoke(Object obj, Method method, Object aobj[])
    {
        // Methods are matched by name only, so any overload of onLocationChanged is handled the
        // same way; the length check avoids an index error on a call with no arguments.
        if(method.getName().equals("onLocationChanged") && aobj.length > 0)
        {
            Object obj1 = aobj[0];
            if(obj1 != null)
            {
                // The provider goes into the constructor and is set again below. Each numeric
                // getter's result is cast to one exact wrapper type and then unboxed, so each
                // getter must return that wrapper type.
                AMapLocation amaplocation = new AMapLocation((String)Reflect.callMethod(obj1, "getProvider"));
                amaplocation.setAccuracy(((Float)Reflect.callMethod(obj1, "getAccuracy")).floatValue());
                amaplocation.setAdCode((String)Reflect.callMethod(obj1, "getAdCode"));
                amaplocation.setAddress((String)Reflect.callMethod(obj1, "getAddress"));
                amaplocation.setAltitude(((Double)Reflect.callMethod(obj1, "getAltitude")).doubleValue());
                amaplocation.setBearing(((Float)Reflect.callMethod(obj1, "getBearing")).floatValue());
                amaplocation.setCity((String)Reflect.callMethod(obj1, "getCity"));
                amaplocation.setCityCode((String)Reflect.callMethod(obj1, "getCityCode"));
                amaplocation.setCountry((String)Reflect.callMethod(obj1, "getCountry"));
                amaplocation.setDistrict((String)Reflect.callMethod(obj1, "getDistrict"));
                amaplocation.setErrorCode(((Integer)Reflect.callMethod(obj1, "getErrorCode")).intValue());
                amaplocation.setErrorInfo((String)Reflect.callMethod(obj1, "getErrorInfo"));
                amaplocation.setExtras((Bundle)Reflect.callMethod(obj1, "getExtras"));
                amaplocation.setLatitude(((Double)Reflect.callMethod(obj1, "getLatitude")).doubleValue());
                amaplocation.setLocationDetail((String)Reflect.callMethod(obj1, "getLocationDetail"));
                amaplocation.setLocationType(((Integer)Reflect.callMethod(obj1, "getLocationType")).intValue());
                amaplocation.setLongitude(((Double)Reflect.callMethod(obj1, "getLongitude")).doubleValue());
                amaplocation.setPoiName((String)Reflect.callMethod(obj1, "getPoiName"));
                amaplocation.setProvider((String)Reflect.callMethod(obj1, "getProvider"));
                amaplocation.setProvince((String)Reflect.callMethod(obj1, "getProvince"));
                amaplocation.setRoad((String)Reflect.callMethod(obj1, "getRoad"));
                amaplocation.setSpeed(((Float)Reflect.callMethod(obj1, "getSpeed")).floatValue());
                amaplocation.setTime(((Long)Reflect.callMethod(obj1, "getTime")).longValue());
                // The page receives the copy, never the proxied object itself.
                page.onLocationChanged(amaplocation);
            }
        }
        return null;
    }

    final SearchPositionPage page;
}
