package com.gardenix.v100.card;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

/**
 * After goods are edited, reloads every list page that has been created.
 */
class EditGoodsFinishListener implements Event.OnEventListener {
    final MineServicePage.MineServiceList list;

    EditGoodsFinishListener(MineServicePage.MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onEvent(EventId id, Object[] argvs) {
        if (id == EventId.EDIT_GOODS_FINISH) {
            // Pages may not exist yet, so each is checked before reloading.
            if (list.onSalePage != null) {
                list.onSalePage.reload();
            }
            if (list.offShelfPage != null) {
                list.offShelfPage.reload();
            }
            if (list.reviewPage != null) {
                list.reviewPage.reload();
            }
        }
    }
}
