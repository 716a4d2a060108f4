/*
 * On tap, hides the image row's retry control and asks its page to send the row's message again.
 */
package com.gardenix.common.chat;

import android.view.View;

class ImageRetryListener implements View.OnClickListener {
    final ImageMessageItem owner;
    ImageRetryListener(ImageMessageItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.statusView.hide();
        owner.page.sendMsg(owner.msg);
    }
}
