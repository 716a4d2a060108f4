/*
 * Forwards a tap on a row's delete area to the listener stored on that row, passing the row view
 * rather than the tapped area, and only while the row is enabled.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

class LeaderEditItemClickListener implements android.view.View.OnClickListener {

        LeaderEditItemClickListener(LeaderEditItemView leadereditlistitemview) {
            owner = leadereditlistitemview;
        }

        public void onClick(View view) {
            if(owner.clickListener != null && owner.enabled && owner.clickListener != null)
                owner.clickListener.onClick(owner);
        }

        final LeaderEditItemView owner;
    }
