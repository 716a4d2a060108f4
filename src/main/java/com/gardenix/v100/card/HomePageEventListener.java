/*
 * Listens for app events and reloads the home page info after a seller-information edit finishes,
 * so the edited data appears. Other events are ignored.
 */
package com.gardenix.v100.card;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class HomePageEventListener implements OnEventListener {

    final HomePage page;

    HomePageEventListener(HomePage page1) {
        page = page1;
    }

    @Override
    public void onEvent(EventId event, Object[] args) {
        if (event == EventId.EDIT_SELF_INFORMATION_FINISH) {
            page.requestPageInfo();
        }
    }

}
