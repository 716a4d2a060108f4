/*
 * Reloads the page's data when editing the user's own information finishes; every other event id
 * is ignored.
 */
package com.gardenix.common.mine;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class MineEventListener implements Event.OnEventListener {
    final MinePage page;

    MineEventListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onEvent(EventId eventId, Object... args) {
        if (eventId == EventId.EDIT_SELF_INFORMATION_FINISH) {
            this.page.refreshData();
        }
    }
}
