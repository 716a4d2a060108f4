/*
 * Routes taps on the attribute bar's entries to the matching input popup on ModelAttributeBar,
 * choosing the popup from the integer tag stored on the tapped view.
 */
package com.gardenix.v110.edit;

import android.view.View;

class AttributeBarClickListener implements View.OnClickListener {
    final ModelAttributeBar bar;

    AttributeBarClickListener(ModelAttributeBar modelAttributeBar) {
        this.bar = modelAttributeBar;
    }

    @Override
    public void onClick(View v) {
        // Each view given this listener must carry an Integer tag; 0 opens height, 1 weight, 2 cup
        // and 3 the BWH input, and any other tag is ignored.
        switch (((Integer) v.getTag()).intValue()) {
            case 0:
                this.bar.showHeightInput();
                return;
            case 1:
                this.bar.showWeightInput();
                return;
            case 2:
                this.bar.showCupInput();
                return;
            case 3:
                this.bar.showBwhInput();
                return;
            default:
                return;
        }
    }
}
