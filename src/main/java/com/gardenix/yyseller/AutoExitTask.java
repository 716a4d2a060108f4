/*
 * Runnable that calls main.exit only if Main is still marked as in the background at the moment it
 * runs.
 */
package com.gardenix.yyseller;

class AutoExitTask implements Runnable {
    final Main main;

    AutoExitTask(Main main) {
        this.main = main;
    }

    public void run() {
        if (this.main.inBackground) {
            PLog.out("app auto close");
            this.main.exit();
        }
    }
}
