/*
 * Shows one text message in a chat balloon beside the avatar, with a centred time header above.
 * The text goes through SmileyParser before display. Messages whose mediaType is "notify" are
 * drawn in blue, and a tap on them opens their link; all others are black and the tap does
 * nothing. Two helper listeners share this item's fields. TextTouchListener records the last touch
 * position in touchX and touchY, and TextLongClickListener reads them to place the page's popup
 * over the text.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.emoji.SmileyParser;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class ChatTextItem extends RelativeLayout implements ChatPage.BaseAction{
	private RelativeLayout textContainer;
	/**
	 * Package-private so TextLongClickListener can pass the view and its text to the page popup.
	 */
	TextView textView;
	private ChatTimeView timeView;
	private AvatarView avatar;
	private MQTTChatMsg message;
	
	final ChatPage page;
	
	public ChatTextItem(ChatPage cahtPage, Context context) {
		super(context);
		
		page = cahtPage;
		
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
		layoutParams.addRule(RelativeLayout.BELOW, timeView.getId());
		textContainer = new RelativeLayout(context);
		textContainer.setId(2);
		addView(textContainer, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		layoutParams.leftMargin = Utils.getRealPixel2(20);
		avatar = new AvatarView(page, context);
		avatar.setId(1);
		textContainer.addView(avatar, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		layoutParams.leftMargin = Utils.getRealPixel2(10);
		textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		// The width is capped so long text wraps inside the balloon, while short text still wraps
		// tightly around its content.
		textView.setMaxWidth(Utils.getRealPixel2(435));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(16);
		textView.setLineSpacing(Utils.getRealPixel2(5), 1);
		textView.setOnClickListener(this);
		textView.setBackgroundResource(R.drawable.chat_l_balloom);
		textContainer.addView(textView, layoutParams);
		// The touch listener must see the press before the long click fires, so the popup position
		// comes from the current touch.
		textView.setOnTouchListener(new TextTouchListener(this));
		textView.setOnLongClickListener(new TextLongClickListener(this));
	}
	
	/**
	 * Written on every touch by TextTouchListener and read by TextLongClickListener. The values
	 * are relative to textView, not to the screen.
	 */
	float touchX, touchY;
	
	@Override
	public void onClick(View v) {
		if(message != null && message.mediaType.equals("notify") && message.mediaType.equals("notify")){
			String url = null;
			// url is taken first, and on Wi-Fi a non-empty wifiUrl replaces it. For example, on
			// Wi-Fi with only url set, url opens; with both set, wifiUrl opens.
			if (!TextUtils.isEmpty(message.url)) {
				url = message.url;
			}
			if (Utils.isWifi() && !TextUtils.isEmpty(message.wifiUrl)) {
				url = message.wifiUrl;
			}
			
			if(url != null && url.length() > 0)
				Main.getInstance().openLink(url);
		}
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
			avatar.loadIcon(msg.type == 2? page.receivedIcon:page.sentIcon);
			// The constructor runs on every bind, and replace4List turns msg.content into the text
			// shown.
			textView.setText(new SmileyParser(getContext()).replace4List(msg.content));
			// The text colour is set on both branches, so a rebound item never keeps the blue of
			// an earlier notify message.
			if(msg.mediaType.equals("notify")){
				textView.setTextColor(Color.BLUE);
			}else{
				textView.setTextColor(Color.BLACK);
			}
			timeView.setTime(msg.time);
		}
	}
	@Override
	public void dispalyTime(boolean bl) {
		timeView.setVisibility(bl? View.VISIBLE: View.GONE);
	}
}
