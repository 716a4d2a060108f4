/*
 * Runnable that closes the given intro page as a popup in Main and then starts Main's app update
 * check.
 */
package com.gardenix.yyseller;

class IntroDismissTask implements Runnable {
    final Main main;
    private final IntroPage page;

    IntroDismissTask(Main main, IntroPage page) {
        this.main = main;
        this.page = page;
    }

    public void run() {
        this.main.closePopupPage(this.page);
        this.main.checkAppUpdate();
    }
}
