/*
 * Runs on the notify page's handler after a send request finishes and turns the server result into
 * feedback. A result with code 1 counts as success. It shows the server message or a default
 * toast, writes the sent text to the local chat database as one message per attendee when asked
 * to, and lowers and saves the page's remaining send count. Any other result, including null,
 * shows the server message or a default failure toast.
 */
package com.gardenix.v100.deal;

import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.Date;

class NotifyPageSendResultTask implements Runnable {
    /**
     * A null result is handled by the final branch, which shows the default failure toast.
     */
    private final PageDataInfo.SendAttendUserMsg result;
    final NotifyPageSendTask task;

    NotifyPageSendResultTask(NotifyPageSendTask task, PageDataInfo.SendAttendUserMsg result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        ArrayList msgs;
        String dbDir;
        String uid;
        MQTTChatMsg msg;
        if (this.result != null && this.result.code == 1) {
            // A non-empty server message replaces the default success text.
            if (this.result.msg != null && this.result.msg.length() > 0) {
                Toast.makeText(this.task.page.getContext(), this.result.msg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.task.page.getContext(), "信息发送成功!", Toast.LENGTH_LONG).show();
            }

            // store the sent text locally as a chat message to every attendee
            if (this.result.needSend && this.result.mAttendUsers != null && this.result.mAttendUsers.size() > 0 && this.result.content != null && this.result.content.length() > 0) {
                msgs = new ArrayList();
                // The messages go into the database directory built for the logged-in user's id.
                dbDir = Utils.buildDbDir(Configure.getLoginUid());

                for (int i = 0; i < this.result.mAttendUsers.size(); ++i) {
                    uid = (String) this.result.mAttendUsers.get(i);
                    // Null or empty attendee ids are skipped, so msgs can stay empty even when the
                    // attendee list is not.
                    if (uid != null && uid.length() > 0) {
                        msg = new MQTTChatMsg();
                        // Each message gets its own id from the chat singleton.
                        msg.id = MQTTChat.getInstance().buildMsgId();
                        msg.type = 1;
                        msg.user.name = "";
                        msg.user.id = uid;
                        msg.status = 1;
                        msg.mediaType = "text";
                        // Time is stored in whole seconds, so 12,345 ms becomes 12.
                        msg.time = new Date().getTime() / 1000L;
                        msg.content = this.result.content;
                        msgs.add(msg);
                    }
                }

                // Writes all messages in one batch, and only when at least one was built.
                if (msgs.size() > 0) {
                    MQTTChatMsgDb.add((MQTTChatMsg[]) msgs.toArray(new MQTTChatMsg[msgs.size()]), dbDir);
                }
            }

            // The count never drops below zero. The new value is saved under the page's activity
            // and stage ids and then shown in the remaining-count view, so 3 becomes 2.
            if (this.task.page.sendTimes > 0) {
                --this.task.page.sendTimes;
                this.task.page.saveRecord(this.task.page.activityId, this.task.page.stageId, this.task.page.sendTimes);
                this.task.page.remainCountView.setText(this.task.page.sendTimes + "");
            }
        } else if (this.result != null && this.result.msg != null && this.result.msg.length() > 0) {
            // On failure, a non-empty server message is shown instead of the default failure text.
            Toast.makeText(this.task.page.getContext(), this.result.msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.task.page.getContext(), "信息发送失败!", Toast.LENGTH_LONG).show();
        }

    }
}
