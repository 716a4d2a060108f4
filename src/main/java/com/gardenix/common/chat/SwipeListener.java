/*
 * Receives swipe start and swipe end events for chat rows and does nothing with them.
 */
package com.gardenix.common.chat;

import com.gardenix.ctrls.SwipeMenuListView;

class SwipeListener implements SwipeMenuListView.OnSwipeListener {
    final ChatListPage page;

    SwipeListener(ChatListPage page1) {
        page = page1;


    }

    public void onSwipeEnd(int i) {
    }

    public void onSwipeStart(int i) {
    }
}
