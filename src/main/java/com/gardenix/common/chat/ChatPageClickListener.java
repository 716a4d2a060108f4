/*
 * Routes each click on the chat page by comparing the clicked view with the page's known controls.
 * Most branches change which input area shows: the voice record bar, the text input row, the emoji
 * panel, the "more" list or the service bar. Other branches send text, open pending messages or
 * settings, leave the page, or warn that a blocked contact cannot be messaged. This panel state
 * lives on the ChatPage, so each branch hides the areas that would clash with the one it shows.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.gardenix.utils.DialogUtils;

/**
 * 聊天页面的点击事件
 */
class ChatPageClickListener implements View.OnClickListener {

    final ChatPage page;

    ChatPageClickListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Voice mode puts the record bar in place of the text row and closes the keyboard, the
        // more list, the emoji panel and any service bar.
        if (v == page.voiceToggleButton) {
            page.recordBar.setVisibility(View.VISIBLE);
            page.inputRow.setVisibility(View.GONE);
            page.hideKeyboard();
            page.toggleMoreList(false);
            page.setEmojiVisible(false);
            if (page.serviceBar != null) {
                page.serviceBar.setVisibility(View.GONE);
            }
        } else if (v == page.keyboardToggleButton) {
            page.recordBar.setVisibility(View.GONE);
            page.inputRow.setVisibility(View.VISIBLE);
            if (page.serviceBar != null) {
                page.serviceBar.setVisibility(View.GONE);
            }
        } else if (v == page.serviceHomeButton) {
            page.serviceBar.setVisibility(View.GONE);
            page.recordBar.setVisibility(View.GONE);
            page.inputRow.setVisibility(View.VISIBLE);
        } else if (v == page.leftButton || v == page.rightButton) {
            // The left and right buttons switch to the service bar only when the page has one;
            // otherwise the click does nothing.
            if (page.serviceBar != null) {
                page.recordBar.setVisibility(View.GONE);
                page.inputRow.setVisibility(View.GONE);
                page.hideKeyboard();
                page.toggleMoreList(false);
                page.setEmojiVisible(false);
                page.serviceBar.setVisibility(View.VISIBLE);
            }
        } else if (v == page.sendButton) {//发送
            // Empty input sends nothing. The text is not trimmed, so input made only of spaces is
            // still sent.
            if (page.inputEdit.getText().toString().length() > 0) {
                String text = page.inputEdit.getText().toString();
                String[] strings;
                // 超过500字时分段发送
                if (text.length() / 500 > 0) {
                    // The piece count rounds up. 1200 characters give 2+1 = 3 pieces (0–500,
                    // 500–1000, 1000–1200). Exactly 1000 give 2 pieces, and exactly 500 give one.
                    int length = text.length() / 500 + (text.length() % 500 == 0 ? 0 : 1);
                    strings = new String[length];
                    int index = 0;
                    for (int i = 0; i < text.length() && index < length; i += 500, index++) {
                        if (i + 500 < text.length()) {
                            strings[index] = text.substring(i, i + 500);
                        } else {
                            strings[index] = text.substring(i, text.length());
                        }
                    }
                    for (String str : strings) {
                        page.sendText(str);
                    }
                } else {
                    page.sendText(text);
                }
            }
        } else if (v == page.moreButton || v == page.moreButton) {
            // Each tap flips the more list between shown and hidden.
            page.toggleMoreList(page.moreList.getVisibility() != View.VISIBLE);
        } else if (v == page.emojiToggleButton) { // 表情
            // The emoji page is built the first time it is needed.
            if (page.emojiPage == null) {
                page.initEmojiPage();
            }
            page.setEmojiVisible(page.emojiPage.getVisibility() != View.VISIBLE);
        } else if (v == page.keyboardSwitchButton) {
            page.setEmojiVisible(false);
            page.showKeyboard();
        } else if (v == page.keyboardButton) {
            page.hideKeyboard();
            if (page.emojiPage == null) {
                page.initEmojiPage();
            }
            page.inputRow.setVisibility(View.VISIBLE);
            page.recordBar.setVisibility(View.GONE);
            page.setEmojiVisible(true);
        } else if (v == page.messageTabButton) {
            // The listener is removed before going back, so the loader stops calling into this
            // page.
            UserInfoLoader.removeNetAccessListener(page.netAccessListener);
            ((Activity) page.getContext()).onBackPressed();
        } else if (v == page.listView) {
            page.hideKeyboard();
            page.toggleMoreList(false);
            page.setEmojiVisible(false);
        } else if (v == page.newMsgTip) {//弹出待处理消息列表
            // The dialog opens only when at least one pending message exists.
            if (page.pendingInfo != null && page.pendingInfo.pendingMsgs != null && page.pendingInfo.pendingMsgs.size() > 0) {
                page.showNotificationDialog(page.getContext(), page.pendingInfo.pendingMsgs);
            }
        } else if (v == page.statusButton) {
            // The title bar's right button opens this chat's settings.
            page.openSettings();
        } else if (v == page.blackMask) {
            // The alert names the blocked contact from the title text, and its OK button only
            // closes the alert.
            if (page.isBlackUser) {
                AlertDialog.Builder dialog = DialogUtils.getAlertDialog(page.getContext(), false);
                dialog.setMessage("\n你已屏蔽" + page.titleView.getText() + "的消息,消息无法发送\n");
                dialog.setPositiveButton("确定", new ChatDeleteDialogListener(this));
                dialog.show();
            }

        }
    }
}
