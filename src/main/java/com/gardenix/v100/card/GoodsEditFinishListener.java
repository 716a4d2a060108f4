/*
 * Listens for framework events, and on EDIT_GOODS_FINISH reloads the ongoing, ended and off-shelf
 * panels of the shared MineActivityList. Every other event id is ignored.
 */
package com.gardenix.v100.card;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class GoodsEditFinishListener implements Event.OnEventListener {
    final MineActivityList activity;

    GoodsEditFinishListener(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(EventId id, Object[] param) {
        if (id == EventId.EDIT_GOODS_FINISH) {
            // Null checks let the event arrive before all panels exist; the reviewing panel is not
            // reloaded here.
            if (this.activity.ongoingList != null) {
                this.activity.ongoingList.reload();
            }

            if (this.activity.endedList != null) {
                this.activity.endedList.reload();
            }

            if (this.activity.offShelfList != null) {
                this.activity.offShelfList.reload();
            }
        }
    }
}
