/*
 * Routes clicks on the service page header: the chat button selects tab 1, the activity button tab
 * 2, and the back button forwards to onBackPressed. That last branch requires the page's context
 * to be an Activity, or the cast throws.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

class MineServiceClickListener implements View.OnClickListener {
    final MineServicePage page;

    MineServiceClickListener(MineServicePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if( v == page.chatButton) {
            page.selectTab(1);
        } else if(v == page.activityButton) {
            page.selectTab(2);
        } else if(v == page.backButton) {
            ((Activity)page.getContext()).onBackPressed();
        }
    }
}
