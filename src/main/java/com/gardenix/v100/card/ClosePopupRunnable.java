/*
 * Runs as a Runnable that closes, without animation, the popup page reached through the
 * AddGoodsClickListener's listener.page chain.
 */
package com.gardenix.v100.card;

import com.gardenix.yyseller.Main;

class ClosePopupRunnable implements Runnable {

    final AddGoodsClickListener page;

    ClosePopupRunnable(AddGoodsClickListener addGoodsClickListener) {
        this.page = addGoodsClickListener;
    }

    @Override
    public void run() {
        Main.getInstance().closePopupPageNoAnim(page.listener.page);
    }
}
