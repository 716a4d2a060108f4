package com.gardenix.common.chat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Bubble of a consult card: the message it shows and the view its thumbnail goes into.
 */
class ChatConsultLayout extends RelativeLayout {
	MQTTChatMsg currentMsg;
	ImageView thumbView;

	public ChatConsultLayout(Context context) {
		super(context);
		thumbView = new ImageView(context);
		thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(thumbView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
