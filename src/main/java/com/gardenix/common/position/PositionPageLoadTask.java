/*
 * When run, adds a marker at the page's target latitude, longitude and name, reading those fields
 * at run time.
 */
package com.gardenix.common.position;

class PositionPageLoadTask implements Runnable {

    PositionPageLoadTask(PositionPage positionpage)
    {
        page = positionpage;
    }

    public void run()
    {
        page.addLocationMarker(page.targetLat, page.targetLng, page.targetName);
    }

    final PositionPage page;
}
