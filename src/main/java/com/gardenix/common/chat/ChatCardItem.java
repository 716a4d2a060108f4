/*
 * Shows one chat message as a link card. A centred time header sits on top and stays hidden until
 * dispalyTime turns it on. Below it is a row with the avatar on the right and the card to its
 * left. setMqttChatMsg binds a message: it picks the avatar icon, sets the time and fills the card
 * from the page's file loader and memory cache. A tap on the card opens the message's link through
 * Main.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class ChatCardItem extends RelativeLayout implements ChatPage.BaseAction{
	private ChatTimeView timeView;
	private AvatarView avatar;
	private ChatCardLayout cardView;
	private MQTTChatMsg message;
	
	final ChatPage page;

	public ChatCardItem(ChatPage page, Context context) {
		super(context);
		
		this.page = page;
		
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutParams layoutParams = null;
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.topMargin = Utils.getRealPixel2(70);
		timeView = new ChatTimeView(page, context);
		// Ids 1 and 2 need only be unique among siblings, because RelativeLayout rules such as
		// BELOW resolve inside one parent. That is why the avatar can reuse id 1 inside the inner
		// row.
		timeView.setId(1);
		timeView.setVisibility(View.GONE);
		addView(timeView, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(40);
		layoutParams.addRule(RelativeLayout.BELOW, timeView.getId());
		RelativeLayout avatarLayout = new RelativeLayout(context);
		avatarLayout.setId(2);
		addView(avatarLayout, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		// The avatar is pinned to the right edge and the card is placed LEFT_OF it, which mirrors
		// the left-avatar layout of the other item types.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.rightMargin = Utils.getRealPixel2(20);
		avatar = new AvatarView(page, context);
		avatar.setId(1);
		avatarLayout.addView(avatar, layoutParams);
		
		// The card has a fixed width and wraps its height, so its content decides how tall the row
		// grows.
		layoutParams = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.LEFT_OF, avatar.getId());
		layoutParams.rightMargin = Utils.getRealPixel2(10);
		cardView = new ChatCardLayout(context);
		cardView.setOnClickListener(this);
		avatarLayout.addView(cardView, layoutParams);
	}

	@Override
	public void setIcon(Bitmap icon) {
		avatar.setImageBitmap(icon);
	}

	/**
	 * Card items have no loading mask or progress, so every state is ignored here.
	 */
	@Override
	public void setMessageState(ChatPage.MessageState state) {
		
	}

	@Override
	public MQTTChatMsg getItemInfo() {
		return message;
	}

	@Override
	public void setMqttChatMsg(MQTTChatMsg msg) {
		message = msg;
		if(message != null){
			// Type 2 takes page.receivedIcon; any other type takes page.sentIcon.
			avatar.loadIcon(msg.type == 2? page.receivedIcon:page.sentIcon);
			timeView.setTime(msg.time);
			cardView.setCardContent(msg, page.fileLoader, page.memoryCache);
		}
	}

	@Override
	public void onClick(View v) {
		if(message != null){
			String url = null;
			// wifiUrl wins only on Wi-Fi and only when it is non-empty. Otherwise url is used, so
			// on Wi-Fi with an empty wifiUrl the plain url still opens. Nothing opens when both
			// are null or empty.
			if (Utils.isWifi() && message.wifiUrl != null && message.wifiUrl.length() > 0) {
				url = message.wifiUrl;
			} else{
				if (message.url != null && message.url.length() > 0) {
					url = message.url;
				}
			}
			if(url != null && url.length() > 0)
				Main.getInstance().openLink(url);
		}
	}
	
	@Override
	public void dispalyTime(boolean bl) {
		timeView.setVisibility(bl? View.VISIBLE: View.GONE);
	}
}
