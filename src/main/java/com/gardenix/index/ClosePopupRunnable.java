/*
 * Closes the auth state page through Main's closePopupPage, as a task that can be posted.
 */
package com.gardenix.index;

import com.gardenix.yyseller.Main;

class ClosePopupRunnable implements Runnable {
    final AuthenticateStatePage page;

    ClosePopupRunnable(AuthenticateStatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Main.getInstance().closePopupPage(this.page);
    }
}
