package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.gardenix.common.emoji.SmileyParser;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.ctrls.SwipeMenuAdapter;
import com.gardenix.utils.Utils;

/**
 * Fills in visible rows and their avatars. The paused flag is volatile because download callbacks
 * set icons from other threads.
 */
class ChatListIconLoader {
    final ChatListPage page;
    volatile boolean paused;

    ChatListIconLoader(ChatListPage page1) {
        page = page1;
        paused = false;
    }

    /**
     * Caches every loaded icon, but posts a UI update only while the list has rows and loading is
     * not paused.
     */
    final void onIconLoaded(String s, Bitmap bitmap) {
        page.memoryCache.put(s, bitmap);
        if (page.listView.getChildCount() > 0 && !paused) {
            page.handler.postRunnable(new IconSetRunnable(this, s, bitmap));
        }
    }

    /**
     * Calling this resumes loading. Child k of the list view matches list position first + k, so
     * the chatList.size() <= k check compares against a child index, not a list position.
     */
    public void refreshVisibleIcons() {
        paused = false;
        int i = page.listView.getFirstVisiblePosition();
        int j = page.listView.getLastVisiblePosition();
        for (int k = 0; k <= j - i && !paused; k++) {
            if (page.chatList == null || page.chatList.size() <= k) {
                continue;
            }
            View view = page.listView.getChildAt(k);
            if (view instanceof SwipeMenuAdapter.SwipeMenuLayout && !paused) {
                ChatListItemView chatListItemView = (ChatListItemView) ((SwipeMenuAdapter.SwipeMenuLayout) view).mContentView;
                ChatListInfo chatInfo = chatListItemView.chatInfo;
                // Text is rewritten only when the row's last message came from the row's own user.
                if (chatListItemView.chatInfo != null
                        && chatListItemView.chatInfo.lastMsg.user.id.equals(chatInfo.user.id)) {
                    chatListItemView.nameText.setText(TextUtils.isEmpty(chatInfo.user.name) ? chatInfo.user.id : chatInfo.user.name);
                    chatListItemView.messageText.setText(new SmileyParser(page.getContext())
                            .replace4List(page.getMsgSummary(chatInfo.lastMsg)));
                    chatListItemView.timeText.setText(page.formatTime(chatInfo.lastMsg.time));
                }
                if (chatInfo != null && chatInfo.user != null && chatInfo.user.icon != null) {
                    Bitmap bitmap = page.memoryCache.get(chatInfo.user.icon);
                    if (bitmap == null) {
                        // A cache miss starts a download at 114 design units; IconCacheListener
                        // sends the result back to onIconLoaded.
                        page.imageLoader.dnImg(chatInfo.user.icon, Utils.getRealPixel2(114), new IconCacheListener(this));
                    } else if (!paused) {
                        chatListItemView.avatar.setImageBitmap(bitmap);
                    }
                }
            }
        }

    }

    public void pauseLoading() {
        paused = true;
    }
}
