/*
 * On tap, switches the location row's status view to progress and asks its page to resend the
 * message.
 */
package com.gardenix.common.chat;

import android.view.View;

class LocationRetryListener implements View.OnClickListener {
    final LocationMessageItem owner;
    LocationRetryListener(LocationMessageItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.statusView.showProgress();
        owner.page.sendMsg(owner.msg);
    }
}
