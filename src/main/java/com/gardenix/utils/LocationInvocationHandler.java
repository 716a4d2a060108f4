package com.gardenix.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Dynamic proxy for a location callback, reached only through reflection.
 */
class LocationInvocationHandler implements InvocationHandler {
    final LocationReader reader;
    private final LocationReader.OnLocationListener listener;

    LocationInvocationHandler(LocationReader reader, LocationReader.OnLocationListener listener) {
        super();
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Other callback methods, and calls with no arguments, are ignored and return null.
        if((method.getName().equals("onLocationChanged")) && (args.length > 0)) {
            Object location = args[0];
            Integer errorCode = (Integer)Reflect.callMethod(location, "getErrorCode");
            // Only an error code of 0 is acted on; on any other code, updates keep coming and the
            // listener is not called.
            if(errorCode == 0) {
                // Stops updates after the first good fix, so the listener is called at most once
                // for each successful fix.
                Reflect.callMethod(this.reader.mLocationClient, "stopLocation");
                if(this.listener != null) {
                    Double latitude = (Double)Reflect.callMethod(location, "getLatitude");
                    Double longitude = (Double)Reflect.callMethod(location, "getLongitude");
                    // The listener takes longitude first, then latitude.
                    this.listener.onComplete(longitude.doubleValue(), latitude.doubleValue(), errorCode.intValue());
                }
            }
        }

        return null;
    }
}
