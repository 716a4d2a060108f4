/*
 * Reports the layout's POI item to the layout's listener on click, so that listener must be set
 * before any click arrives.
 */
package com.gardenix.common.position;

import android.view.View;

class PositionLayoutClickListener implements View.OnClickListener {

    PositionLayoutClickListener(PositionLayout positionlayout)
    {
        layout = positionlayout;
    }

    public void onClick(View view)
    {
        layout.listener.onClick(layout.mPoiItem);
    }

    final PositionLayout layout;
}
