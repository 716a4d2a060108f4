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
        // Dispatches every clickable control on the chat page by identity; each branch arranges
        // which input area (voice, text, extra, face, more) is visible.
        if (v == page.voiceButton) {
            page.voiceLayout.setVisibility(View.VISIBLE);
            page.textLayout.setVisibility(View.GONE);
            page.hideKeyboard();
            page.setExtraMenuVisible(false);
            page.setExtraFaceMenuVisible(false);
            // extraLayout may be null, so it is checked before use in most branches.
            if (page.extraLayout != null) {
                page.extraLayout.setVisibility(View.GONE);
            }
        } else if (v == page.keyboardButton) {
            page.voiceLayout.setVisibility(View.GONE);
            page.textLayout.setVisibility(View.VISIBLE);
            if (page.extraLayout != null) {
                page.extraLayout.setVisibility(View.GONE);
            }
        } else if (v == page.extraCloseButton) {
            page.extraLayout.setVisibility(View.GONE);
            page.voiceLayout.setVisibility(View.GONE);
            page.textLayout.setVisibility(View.VISIBLE);
        } else if (v == page.extraButton || v == page.extraEntryView) {
            if (page.extraLayout != null) {
                page.voiceLayout.setVisibility(View.GONE);
                page.textLayout.setVisibility(View.GONE);
                page.hideKeyboard();
                page.setExtraMenuVisible(false);
                page.setExtraFaceMenuVisible(false);
                page.extraLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == page.sendButton) {//发送
            // Empty input sends nothing.
            if (page.inputEdit.getText().toString().length() > 0) {
                String text = page.inputEdit.getText().toString();
                String[] strings;
                // 超过500字时分段发送
                if (text.length() / 500 > 0) {
                    // Text longer than 500 characters is split into chunks of at most 500 and each
                    // is sent in order, e.g. 1201 chars give 3 messages of 500, 500 and 201.
                    // Exactly 500 is sent as one message.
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
                        page.sendTextMsg(str);
                    }
                } else {
                    page.sendTextMsg(text);
                }
            }
        } else if (v == page.moreButton || v == page.moreLayout) {
            page.setExtraMenuVisible(page.moreMenu.getVisibility() != View.VISIBLE);
        } else if (v == page.faceButton) { // 表情
            // The face menu is built lazily on first use.
            if (page.faceMenu == null) {
                page.initFaceMenu();
            }
            page.setExtraFaceMenuVisible(page.faceMenu.getVisibility() != View.VISIBLE);
        } else if (v == page.keyboardFromFaceButton) {
            page.setExtraFaceMenuVisible(false);
            page.showKeyboard();
        } else if (v == page.faceModeButton) {
            page.hideKeyboard();
            if (page.faceMenu == null) {
                page.initFaceMenu();
            }
            page.textLayout.setVisibility(View.VISIBLE);
            page.voiceLayout.setVisibility(View.GONE);
            page.setExtraFaceMenuVisible(true);
        } else if (v == page.backButton) {
            // The user-info listener is removed before leaving so it is not called after the page
            // goes away.
            UserInfoLoader.removeNetAccessListener(page.userInfoListener);
            ((Activity) page.getContext()).onBackPressed();
        } else if (v == page.blankView) {
            page.clearInputFocus();
            page.setExtraMenuVisible(false);
            page.setExtraFaceMenuVisible(false);
        } else if (v == page.pendingButton) {//弹出待处理消息列表
            // Opens the pending list only when there is at least one pending message.
            if (page.pendingMsgInfo != null && page.pendingMsgInfo.pendingMsgs != null && page.pendingMsgInfo.pendingMsgs.size() > 0) {
                page.showPendingMsgListPage(page.getContext(), page.pendingMsgInfo.pendingMsgs);
            }
        } else if (v == page.blockMaskView) {
            // Tapping the block mask only explains that messages to a blocked user cannot be sent.
            if (page.isBlocked) {
                AlertDialog.Builder dialog = DialogUtils.getAlertDialog(page.getContext(), false);
                dialog.setMessage("\n你已屏蔽" + page.nameText.getText() + "的消息,消息无法发送\n");
                dialog.setPositiveButton("确定", new ChatDeleteDialogListener(this));
                dialog.show();
            }

        }
    }
}
