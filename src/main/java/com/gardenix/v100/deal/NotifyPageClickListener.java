/*
 * Shared click handler for the notify page. The send button starts the page's send, the back
 * button acts like the system back key, and clicks on other views are ignored.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

class NotifyPageClickListener implements View.OnClickListener {
    final NotifyPage page;

    NotifyPageClickListener(NotifyPage notifypage) {
        this.page = notifypage;
    }

    @Override
    public void onClick(View view) {
        if (view == this.page.sendButton) {
            this.page.send();
        } else if (view == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        }

    }
}
