/*
 * Lets the status tips' retry action start a fresh load by calling page.getData again.
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips;

class AuthenticateRetryListener implements StatusTips.OnRetryListener {
    final AuthenticateStatePage page;

    AuthenticateRetryListener(AuthenticateStatePage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        this.page.getData();
    }
}
