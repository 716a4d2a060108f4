/*
 * Starts nearby searches on a PositionPage from camera moves. Movement clears searchPending; when
 * movement stops, the flag is set again. A stop is handled only when no nearby search is running
 * and scheduleDelayedSearch returns true.
 */
package com.gardenix.common.position;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

class PositionPageCameraListener
    implements AMap.OnCameraChangeListener {

    PositionPageCameraListener(PositionPage positionpage)
    {
        page = positionpage;
    }

    public void onCameraChange(CameraPosition cameraposition)
    {
        page.searchPending = false;
    }

    public void onCameraChangeFinish(CameraPosition cameraposition)
    {
        page.searchPending = true;
        if(!page.nearbySearching && page.scheduleDelayedSearch())
        {
            // A move the page made itself only clears autoCenter. A user move shows the pin and
            // searches near the new centre unless a POI was just selected, then resets that flag
            // so the next drag searches again.
            if(!page.autoCenter)
            {
                page.centerPin.setVisibility(0);
                if(!page.poiSelected)
                    page.searchNearby(((CameraPosition) (cameraposition)).target.latitude, ((CameraPosition) (cameraposition)).target.longitude);
                page.poiSelected = false;
                page.animatePinDrop();
            }
            page.autoCenter = false;
        }
    }

    final PositionPage page;
}
