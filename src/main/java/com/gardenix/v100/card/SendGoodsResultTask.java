/*
 * Completes a goods-card send. On code 1 it writes a merchandise chat message for the receiver
 * into the chat database, sends a scroll-to-bottom event, and closes the popup page. Any other
 * reply toasts the server message, and a null reply toasts a fixed error. The progress dialog is
 * dismissed after the branch in every case.
 */
package com.gardenix.v100.card;

import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.v100.card.GoodsListView.ListItemInfo;
import com.gardenix.yyseller.Main;

class SendGoodsResultTask implements Runnable {
	final SendGoodsCardTask task;
	private final ListItemInfo item;
	private final ResultMessage result;

	SendGoodsResultTask(SendGoodsCardTask task, ResultMessage result, ListItemInfo item) {
		this.task = task;
		this.result = result;
		this.item = item;
	}

	@Override
	public void run() {
		if (result != null) {
			if (result.code == 1) {
				// The message is only built and added to the local database here. Its card fields
				// mirror the preview shown in the confirm dialog: name, price and image.
				MQTTChatMsg msg = new MQTTChatMsg();
				msg.needSend = false;
				msg.type = 1;
				MQTTChatUser user = new MQTTChatUser();
				user.id = task.page.receiveId;
				msg.user = user;
				msg.id = MQTTChat.getInstance().buildMsgId();
				msg.status = 2;
				msg.mediaType = "merchandise";
				// The time is stored in whole seconds; for example, 1700000000123 ms becomes
				// 1700000000.
				msg.time = System.currentTimeMillis() / 1000;
				msg.cardStyle = 3;
				msg.cardText1 = item.name;
				msg.cardText2 = item.price;
				msg.thumb = item.image;
				// A null link leaves url unset, while the other card fields come straight from the
				// item.
				if (item.link != null) {
					msg.url = item.link.linkStr;
				}
				MQTTChatMsgDb.add(msg, MQTTChat.getInstance().getDBDir());
				Event.sendEvent(EventId.CHAT_SCROLL_TO_BTM, "");
				Main.getInstance().closePopupPage(task.page);
			} else {
				Toast.makeText(task.page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.page.getContext(), "发送异常", Toast.LENGTH_SHORT).show();
		}
		// The dismissal sits after all branches, so the dialog opened by SendGoodsConfirmListener
		// also closes on failure.
		if (task.page.progressDialog != null)
			task.page.progressDialog.dismiss();
	}
}
