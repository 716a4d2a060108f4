/*
 * Runnable that shows a fetching-amount placeholder in the wallet item's sub text, which also
 * makes the sub text visible.
 */
package com.gardenix.common.mine;

class LoadingStateTask implements Runnable {
    final MinePage page;

    LoadingStateTask(MinePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.walletItem.setSubText("获取金额中...");
    }
}
