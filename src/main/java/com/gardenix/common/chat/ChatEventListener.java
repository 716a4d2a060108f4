/*
 * Listens for framework events on behalf of a ChatPage; the only event it checks for is
 * CHAT_SCROLL_TO_BTM.
 */
package com.gardenix.common.chat;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class ChatEventListener implements Event.OnEventListener {
    final ChatPage page;

    ChatEventListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onEvent(EventId eventId, Object[] objects) {
        if (eventId == EventId.CHAT_SCROLL_TO_BTM) {
        }
    }
}
