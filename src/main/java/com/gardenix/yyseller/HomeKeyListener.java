/*
 * Reacts to home key presses: a long press only saves the config, while a short press marks Main
 * as in the background, schedules its auto-exit, forwards a home key-down to the top page and
 * saves the config.
 */
package com.gardenix.yyseller;

import android.view.KeyEvent;

class HomeKeyListener implements HomeWatcher.OnHomePressedListener {
    final Main main;

    HomeKeyListener(Main main) {
        this.main = main;
    }

    public void onHomeLongPressed() {
        Configure.saveConfig(this.main.getContext());
    }

    public void onHomePressed() {
        PLog.out("onHomePressed");
        this.main.inBackground = true;
        // 1800000 ms is 30 minutes; AutoExitTask exits then only if inBackground is still true.
        this.main.handler.postDelayed(this.main.autoExitTask, 1800000L);
        if (this.main.getTopPage() != null) {
            // Action 0 is KeyEvent.ACTION_DOWN and key code 3 is KEYCODE_HOME.
            KeyEvent keyEvent = new KeyEvent(0, 3);
            this.main.getTopPage().onActivityKeyDown(3, keyEvent);
        }
        Configure.saveConfig(this.main.getContext());
    }
}
