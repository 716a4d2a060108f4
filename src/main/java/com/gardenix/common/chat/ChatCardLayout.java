package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Bubble content of a card message: the title, the card picture when the message has a thumb, and
 * up to three lines of text. Empty parts are hidden.
 */
class ChatCardLayout extends LinearLayout {
	private TextView titleView;
	private ImageView thumbView;
	private TextView[] textViews = new TextView[3];
	MQTTChatMsg currentMsg;

	public ChatCardLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(16), Utils.getRealPixel2(20), Utils.getRealPixel2(16));

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xFF333333);
		addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(220));
		lp.topMargin = Utils.getRealPixel2(10);
		thumbView = new ImageView(context);
		thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(thumbView, lp);

		for (int i = 0; i < textViews.length; i++) {
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(6);
			textViews[i] = new TextView(context);
			textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			textViews[i].setTextColor(0xFF666666);
			addView(textViews[i], lp);
		}
	}

	/**
	 * Fills the card from the message. The picture comes from the cache, or is loaded through the
	 * loader into the cache and shown if this layout still holds the same message.
	 */
	public void setCardContent(MQTTChatMsg msg, FileLoader loader, MemoryCache cache) {
		currentMsg = msg;
		if (msg == null) {
			return;
		}
		setText(titleView, msg.cardTitle);
		setText(textViews[0], msg.cardText1);
		setText(textViews[1], msg.cardText2);
		setText(textViews[2], msg.cardText3);

		thumbView.setImageBitmap(null);
		if (TextUtils.isEmpty(msg.thumb)) {
			thumbView.setVisibility(View.GONE);
			return;
		}
		thumbView.setVisibility(View.VISIBLE);
		Bitmap cached = cache != null ? cache.get(msg.thumb) : null;
		if (cached != null) {
			thumbView.setImageBitmap(cached);
		} else if (loader != null) {
			final MemoryCache imageCache = cache;
			loader.loadImage(msg.thumb, Utils.getRealPixel2(400), new DnImg.OnDnImgListener() {
				@Override
				public void onFinish(String url, String path, Bitmap bitmap) {
					if (bitmap == null) {
						return;
					}
					if (imageCache != null) {
						imageCache.put(url, bitmap);
					}
					if (currentMsg != null && url != null && url.equals(currentMsg.thumb)) {
						thumbView.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onProgress(String url, int progress, int max) {
				}
			});
		}
	}

	private static void setText(TextView view, String text) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}
}
