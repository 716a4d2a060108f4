package com.gardenix.v100.card;

/**
 * Reloads under-way and finish-off. All panels must exist.
 */
class MineListRefreshListener3 implements MineServicePage.UpdateListener {
    final MineActivityList activity;

    MineListRefreshListener3(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.ongoingList.reload();
        activity.endedList.reload();
    }
}
