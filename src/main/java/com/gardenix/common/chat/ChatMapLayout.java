/*
 * Draws a location message as a chat bubble holding a fixed-width white card. The card has a
 * default map thumbnail, a fixed "位置分享" heading and the address text below it. initViews builds
 * the views once; setMapInfo is called per message to pick the bubble background and fill in the
 * address.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class ChatMapLayout extends RelativeLayout {

	private TextView addressView;

	public ChatMapLayout(Context context) {
		super(context);
		initViews(context);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {
		// The card is 450 scaled pixels wide, so long addresses wrap within that width instead of
		// stretching the bubble.
		LayoutParams rllp = new LayoutParams(Utils.getRealPixel2(450),
				LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout container = new LinearLayout(context);
		container.setPadding(Utils.getRealPixel2(20),
				Utils.getRealPixel2(20), Utils.getRealPixel2(10),
				Utils.getRealPixel2(20));
		container.setBackgroundColor(0xffffffff);
		addView(container, rllp);

		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.chat_page_map_default_icon);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(iv, lllp);

		lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lllp.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout textlayout = new RelativeLayout(context);
		container.addView(textlayout, lllp);
		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = new TextView(context);
		title.setTextColor(0xff000000);
		title.setId(1);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		title.setText("位置分享");
		textlayout.addView(title, rllp);
		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rllp.topMargin = Utils.getRealPixel2(10);
		rllp.addRule(RelativeLayout.BELOW, 1);
		addressView = new TextView(context);
		addressView.setTextColor(0xff666666);
		// Addresses are limited to three lines and cut with an ellipsis at the end.
		addressView.setMaxLines(3);
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addressView.setEllipsize(TextUtils.TruncateAt.END);
		textlayout.addView(addressView, rllp);
	}

	@SuppressWarnings("deprecation")
	public void setMapInfo(MQTTChatMsg msg) {
		// A message of type 2 gets chat_l_balloom, and any other type gets chat_r_balloom_other.
		// The address is always taken from msg.content.
		if (msg.type == 2) {
			setBackgroundResource(R.drawable.chat_l_balloom);
		} else {
			setBackgroundResource(R.drawable.chat_r_balloom_other);
		}
		addressView.setText(msg.content);
	}
}
