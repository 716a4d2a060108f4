/*
 * Timer tick that posts the picker's refresh runnable to its handler, so the refresh runs on the
 * handler's thread instead of the timer thread.
 */
package com.gardenix.ctrls;

import java.util.TimerTask;

class PickerRefreshTask extends TimerTask {
    final PickerCtrl ctrl;
    PickerRefreshTask(PickerCtrl ctrl) { this.ctrl = ctrl; }
    @Override public void run() {
        ctrl.handler.post(ctrl.refreshRunnable);
    }
}
