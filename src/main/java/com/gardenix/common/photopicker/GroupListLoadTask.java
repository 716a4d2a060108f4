/*
 * Runs the group view's loadGroupsProc on the calling thread, then posts the result to the main
 * looper as a GroupListLoadResultTask, which updates the UI.
 */
package com.gardenix.common.photopicker;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class GroupListLoadTask implements Runnable {
    GroupListLoadTask(GroupItemView groupView) {
        this.groupView = groupView;
    }

    final GroupItemView groupView;

    public void run() {
        ArrayList groups = this.groupView.loadGroupsProc();
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        handler.post(new GroupListLoadResultTask(this, groups));
    }
}
