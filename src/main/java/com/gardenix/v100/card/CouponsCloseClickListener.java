/*
 * Starts the slide-out when the close button is tapped, and ignores taps from any other view and
 * taps after the page has been shut down.
 */
package com.gardenix.v100.card;

import android.view.View;

class CouponsCloseClickListener implements View.OnClickListener
{
    final CouponsListView owner;

    CouponsCloseClickListener(CouponsListView couponsListView){
        this.owner = couponsListView;
    }

    @Override
    public void onClick(View view)
    {
        if ((view == this.owner.closeButton) && (!this.owner.page.isShutdown))
            this.owner.slideOut();
    }
}
