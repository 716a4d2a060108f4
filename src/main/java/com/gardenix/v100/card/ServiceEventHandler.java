package com.gardenix.v100.card;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

/**
 * After goods are edited, reloads every list page that has been created.
 */
class ServiceEventHandler implements Event.OnEventListener {
    final MineServiceList list;

    ServiceEventHandler(MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onEvent(EventId id, Object[] argvs) {
        if (id == EventId.EDIT_GOODS_FINISH) {
            // Pages may not exist yet, so each is checked before reloading.
            if (list.sellList != null) {
                list.sellList.reload();
            }
            if (list.offShelfList != null) {
                list.offShelfList.reload();
            }
            if (list.reviewList != null) {
                list.reviewList.reload();
            }
        }
    }
}
