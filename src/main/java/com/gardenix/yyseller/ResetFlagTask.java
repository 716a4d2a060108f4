/*
 * Runnable that sets Main's exitPending flag back to false and does nothing else.
 */
package com.gardenix.yyseller;

class ResetFlagTask implements Runnable {
    final Main main;

    ResetFlagTask(Main main) {
        this.main = main;
    }

    public void run() {
        // Clears main.exitPending when run.
        this.main.exitPending = false;
    }
}
