/*
 * Shows one location message as a map card with the avatar on the left and a centred time header
 * above. setMqttChatMsg sets the avatar icon and the time, then passes the whole message to the
 * map card. A tap opens a PositionPage centred on the message's latitude and longitude, using its
 * content as the label. The page pushes it through Main.popupPage.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.position.PositionPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class ChatMapItem extends RelativeLayout implements ChatPage.BaseAction{
	private ChatTimeView timeView;
	private AvatarView avatar;
	private ChatMapLayout mapView;
	private MQTTChatMsg message;
	
	final ChatPage page;
	
	public ChatMapItem(ChatPage page, Context context) {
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
		timeView.setId(1);
		timeView.setVisibility(View.GONE);
		addView(timeView, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(40);
		// The row sits BELOW the time header. When the header is GONE, RelativeLayout lines the
		// row up with the parent top instead, so hiding the time leaves no gap.
		layoutParams.addRule(RelativeLayout.BELOW, timeView.getId());
		RelativeLayout avatarLayout = new RelativeLayout(context);
		avatarLayout.setId(2);
		addView(avatarLayout, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		layoutParams.leftMargin = Utils.getRealPixel2(20);
		avatar = new AvatarView(page, context);
		avatar.setId(1);
		avatarLayout.addView(avatar, layoutParams);
		
		// The map card has a fixed width and sits RIGHT_OF the avatar, with a small gap set by
		// leftMargin.
		layoutParams = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		layoutParams.leftMargin = Utils.getRealPixel2(10);
		mapView = new ChatMapLayout(context);
		mapView.setOnClickListener(this);
		avatarLayout.addView(mapView, layoutParams);
	}

	@Override
	public void setIcon(Bitmap icon) {
		avatar.setImageBitmap(icon);
	}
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
			mapView.setMapInfo(msg);
		}
	}
	@Override
	public void onClick(View v) {
		// Both lat and lon must be non-null and non-empty before parsing. Double.parseDouble
		// throws NumberFormatException on non-numeric text, so these fields must hold numbers
		// written as strings.
		if(message != null && message.lat != null && message.lon != null && message.lat.length() > 0 && message.lon.length() > 0){
			// The second PositionPage constructor argument is passed as 2.
			PositionPage newPage = new PositionPage(getContext(), 2);
			newPage.locationTo(Double.parseDouble(message.lat), Double.parseDouble(message.lon), message.content);
			Main.getInstance().popupPage(newPage);
		}
	}
	@Override
	public void dispalyTime(boolean bl) {
		timeView.setVisibility(bl? View.VISIBLE: View.GONE);
	}
}
