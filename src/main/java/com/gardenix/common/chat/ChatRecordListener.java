/*
 * Passes recorder callbacks to the page's handler. Amplitude updates become what=1 messages. A
 * timeout sets page.isRecordTimeout and queues a reset of the record button.
 */
package com.gardenix.common.chat;

import android.os.Message;

import com.gardenix.audio.AudioRecordHandler;

/**
 * 录音
 */
class ChatRecordListener implements AudioRecordHandler.OnRecordListener {

    final ChatPage page;

    ChatRecordListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onAmplitudeChanged(int amplitude) {
        Message msg = new Message();
        msg.what = 1;
        // Scales the amplitude so that 16000 becomes 60, using integer division; 8000 gives 30 and
        // 3000 gives 11.
        msg.arg1 = amplitude * 60 / 16000;
        page.handler.sendMessage(msg);
    }

    @Override
    public void onTimeout() {
        page.isRecordTimeout = true;
        page.handler.postRunnable(new ChatRecordTimeoutTask(this));
    }
}
