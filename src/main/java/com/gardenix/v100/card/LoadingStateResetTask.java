/*
 * Posted by GoodsListLoadCallback with a 100 ms delay to clear the goods page's loading flag.
 */
package com.gardenix.v100.card;

class LoadingStateResetTask implements Runnable {
    final GoodsListLoadCallback callback;

    LoadingStateResetTask(GoodsListLoadCallback callback1) {
        callback = callback1;
    }

    @Override
    public void run() {
        callback.loader.page.loading = false;
    }
}
