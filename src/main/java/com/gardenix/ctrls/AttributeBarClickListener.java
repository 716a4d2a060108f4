/*
 * Routes a tap on one of the attribute bar's rows to the matching input popup, choosing the popup
 * by the Integer tag stored on the tapped view.
 */
package com.gardenix.ctrls;

import android.view.View;

class AttributeBarClickListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;

    AttributeBarClickListener(MixedModelAttributeBar attributeBar) {
        super();
        bar = attributeBar;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer. For example, a view tagged 2 opens the cup size input, and
        // any tag outside 0 to 3 does nothing.
        int index = ((Integer) view.getTag()).intValue();
        switch (index) {
            case 0:
                bar.showHeightInput();
                break;
            case 1:
                bar.showWeightInput();
                break;
            case 2:
                bar.showCupSizeInput();
                break;
            case 3:
                bar.showBwhInput();
                break;
            default:
                break;
        }
    }
}
