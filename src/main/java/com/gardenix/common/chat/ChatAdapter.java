package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Rows of the chat page: one row view class per media type, received text, photo, sound and
 * location on the left-hand rows, the time shown on messages marked in timeMarkIds, and the send
 * state taken from the message status.
 */
class ChatAdapter extends BaseAdapter {
	private static final String[] TYPES = {"text", "photo", "sound", "location", "card", "merchandise", "notice", "richtext", "tips"};
	final ChatPage page;
	private final Context context;

	ChatAdapter(ChatPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public int getCount() {
		return page.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return page.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPES.length + 4;
	}

	/**
	 * "notify" and unknown media types are shown as text. Received (type 2) text, photo, sound and
	 * location take the types after TYPES, so rows are not reused across sides.
	 */
	@Override
	public int getItemViewType(int position) {
		MQTTChatMsg msg = (MQTTChatMsg) page.messages.get(position);
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(msg.mediaType)) {
				return msg.type == 2 && i < 4 ? TYPES.length + i : i;
			}
		}
		return msg.type == 2 ? TYPES.length : 0;
	}

	private ChatPage.BaseAction createRow(int type) {
		switch (type) {
		case 1:
			return new ImageMessageItem(page, context);
		case 2:
			return new SoundMessageItem(page, context);
		case 3:
			return new LocationMessageItem(page, context);
		case 4:
			return new AvatarCardMessageView(page, context);
		case 5:
			return new ConsultRightItemView(page, context);
		case 6:
			return new CardImageMessageView(page, context);
		case 7:
			return new RichCardMessageView(page, context);
		case 8:
			return new ChatTipItemView(page, context);
		case 9:
			return new ChatTextItem(page, context);
		case 10:
			return new ChatImageItem(page, context);
		case 11:
			return new ChatSoundItem(page, context);
		case 12:
			return new ChatMapItem(page, context);
		default:
			return new ChatMessageItem(page, context);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MQTTChatMsg msg = (MQTTChatMsg) page.messages.get(position);
		ChatPage.BaseAction row;
		if (convertView instanceof ChatPage.BaseAction) {
			row = (ChatPage.BaseAction) convertView;
		} else {
			row = createRow(getItemViewType(position));
		}
		row.setMqttChatMsg(msg);
		row.dispalyTime(page.timeMarkIds.contains(msg.id));
		// Status 0 is an own message not yet accepted: still sending, or failed once nothing sends it.
		if (msg.type != 2 && msg.status == 0) {
			row.setMessageState(MessageManager.isOnSend(msg.id) ? ChatPage.MessageState.SENDING : ChatPage.MessageState.SEND_FAIL);
		} else {
			row.setMessageState(ChatPage.MessageState.NORMAL);
		}
		return (View) row;
	}
}
