package com.gardenix.yyseller;

class ResetFlagTask implements Runnable {
    final Main main;

    ResetFlagTask(Main main) {
        this.main = main;
    }

    public void run() {
        // Clears main.delayFlag when run.
        this.main.delayFlag = false;
    }
}
