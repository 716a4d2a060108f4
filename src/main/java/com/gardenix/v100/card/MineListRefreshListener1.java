package com.gardenix.v100.card;

/**
 * Reloads the finish-off and off-sell lists. Both panels must exist, because there is no null
 * check.
 */
class MineListRefreshListener1 implements MineServicePage.UpdateListener {
    final MineActivityList activity;

    MineListRefreshListener1(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.endedList.reload();
        activity.offShelfList.reload();
    }
}
