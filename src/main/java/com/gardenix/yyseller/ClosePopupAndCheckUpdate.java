/*
 * Runnable that closes the given popup page in Main and then starts Main's app update check, in
 * that order.
 */
package com.gardenix.yyseller;

import com.gardenix.framework.IPage;

class ClosePopupAndCheckUpdate implements Runnable {
    final Main main;
    private final IPage page;

    ClosePopupAndCheckUpdate(Main main, IPage page) {
        this.main = main;
        this.page = page;
    }

    public void run() {
        this.main.closePopupPage(this.page);
        this.main.checkAppUpdate();
    }
}
