package com.gardenix.v100.card;

/**
 * Same reloads as MineListRefreshListener3. Both panels must exist.
 */
class MineListRefreshListener4 implements MineServicePage.UpdateListener {
    final MineActivityList activity;

    MineListRefreshListener4(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.ongoingList.reload();
        activity.endedList.reload();
    }
}
