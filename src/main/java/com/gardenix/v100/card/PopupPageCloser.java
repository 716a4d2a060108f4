/*
 * Runnable that closes, through Main, the popup page held in a ChooseServiceClickListener's page
 * field.
 */
package com.gardenix.v100.card;

import com.gardenix.yyseller.Main;

class PopupPageCloser implements Runnable {
    final ChooseServiceClickListener page;

    PopupPageCloser(ChooseServiceClickListener page1) {
        page = page1;
    }

    @Override
    public void run() {
        Main.getInstance_2().closePopupPage(page.page);
    }
}
