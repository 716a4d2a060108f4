/*
 * Tab click handler fixed to one tab index. On each click it reports that index to the indicator's
 * change listener, if one is set.
 */
package com.gardenix.ctrls;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator; private final int index;
    IndicatorClickListener(ViewPagerIndicator vpi, int i) { this.indicator = vpi; this.index = i; }
    @Override
    public void onClick(View v) {
        if(indicator.changeListener != null) indicator.changeListener.onChange(index);
    }
}
