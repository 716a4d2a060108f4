/*
 * Runnable that calls TongJi.iamlive and then main.clearLocalCacheFile, in that order.
 */
package com.gardenix.yyseller;

class LiveAndClearCacheTask implements Runnable {
    final Main main;

    LiveAndClearCacheTask(Main main) {
        this.main = main;
    }

    public void run() {
        TongJi.iamlive();
        this.main.clearLocalCacheFile();
    }
}
