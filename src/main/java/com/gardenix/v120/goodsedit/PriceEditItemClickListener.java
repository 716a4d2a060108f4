/*
 * Passes taps on a price row's delete area to that row's listener, sending the row itself, and
 * ignores taps while the row is not enabled.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

class PriceEditItemClickListener implements android.view.View.OnClickListener {

        PriceEditItemClickListener(PriceEditItemView priceeditlistitemview) {
            owner = priceeditlistitemview;
        }

        public void onClick(View view) {
            if(owner.clickListener != null && owner.enabled && owner.clickListener != null)
                owner.clickListener.onClick(owner);
        }

        final PriceEditItemView owner;
    }
