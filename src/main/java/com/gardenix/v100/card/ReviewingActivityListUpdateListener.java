/*
 * Reload hook for the reviewing panel: when that panel reports a change, the ongoing panel is
 * refreshed first and the ended one second.
 */
package com.gardenix.v100.card;

/**
 * Same reloads as EndedActivityListUpdateListener. Both panels must exist.
 */
class ReviewingActivityListUpdateListener implements MineServicePage.UpdateListener {
    final MineActivityList activity;

    ReviewingActivityListUpdateListener(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.ongoingList.reload();
        activity.endedList.reload();
    }
}
