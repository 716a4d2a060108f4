/*
 * When the off-shelf panel reports a change, reloads the off-shelf, ongoing and reviewing panels
 * of the shared MineActivityList. All three must already exist, since none is null-checked.
 */
package com.gardenix.v100.card;

class OffShelfActivityListUpdateListener implements MineServicePage.UpdateListener {
    final MineActivityList activity;

    OffShelfActivityListUpdateListener(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.offShelfList.reload();
        activity.ongoingList.reload();
        activity.reviewingList.reload();
    }
}
