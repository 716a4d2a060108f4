/*
 * Handler in the page's chain that redraws the recording icon for what=1 messages. While
 * page.willCancel is set it shows the cancel image. Otherwise arg1 picks one of seven level
 * images. Other what values are left to the superclass.
 */
package com.gardenix.common.chat;

import android.os.Message;

import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.R;

class ChatVolumeHandler extends HandlerHelper {

    final ChatPage page;

    ChatVolumeHandler(ChatPage page, Object nextHandler) {
        super(nextHandler);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // The superclass sees every message before the level check below.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1://改变音量刷新界面
                if (page.willCancel) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_cancel);
                } else if (msg.arg1 == 0) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_0);
                } else if (msg.arg1 < 2) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_01);
                } else if (msg.arg1 < 4) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_02);
                } else if (msg.arg1 < 6) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_03);
                } else if (msg.arg1 < 8) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_04);
                } else if (msg.arg1 <= 10) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_05);
                } else if (msg.arg1 > 10) {
                    page.recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_06);
                }
                break;
        }
    }
}
