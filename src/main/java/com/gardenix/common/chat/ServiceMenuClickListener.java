/*
 * Handles a tap on a service menu tab. A tab with at least one sub-item opens the sub-item popup
 * under the tapped view; otherwise its own link is opened through Main. A tab with no serviceItem
 * ignores taps.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.yyseller.Main;

class ServiceMenuClickListener implements View.OnClickListener {
    final ServiceMenuView menuView;

    ServiceMenuClickListener(ServiceMenuView view) {
        super();
        this.menuView = view;
    }

    public void onClick(View view) {
        if(this.menuView.serviceItem != null && this.menuView.serviceItem.mSubItems != null && this.menuView.serviceItem.mSubItems.size() > 0) {
            this.menuView.showSubItems(view, this.menuView.serviceItem.mSubItems);
        }
        else if(this.menuView.serviceItem != null) {
            Main.getMainInstance().openLink(this.menuView.serviceItem.mLink);
        }
    }
}
