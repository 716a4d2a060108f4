/*
 * When the ongoing panel reports a change, reloads the ended and off-shelf panels but not the
 * ongoing one; both must already exist.
 */
package com.gardenix.v100.card;

class OngoingActivityListUpdateListener implements MineServicePage.UpdateListener {
    final MineActivityList activity;

    OngoingActivityListUpdateListener(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.endedList.reload();
        activity.offShelfList.reload();
    }
}
