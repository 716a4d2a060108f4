/*
 * When the ended panel reports a change, the shared MineActivityList reloads its ongoing goods
 * panel first and then its ended panel.
 */
package com.gardenix.v100.card;

class EndedActivityListUpdateListener implements MineServicePage.UpdateListener {
    final MineActivityList activity;

    EndedActivityListUpdateListener(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.ongoingList.reload();
        activity.endedList.reload();
    }
}
