/*
 * On tap, switches the owning SoundMessageItem's status view to progress and asks its page to
 * resend the message.
 */
package com.gardenix.common.chat;

import android.view.View;

class SoundRetryListener implements View.OnClickListener {
    final SoundMessageItem owner;
    SoundRetryListener(SoundMessageItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.statusView.showProgress();
        owner.page.sendMsg(owner.msg);
    }
}
