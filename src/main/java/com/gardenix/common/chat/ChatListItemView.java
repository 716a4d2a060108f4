/*
 * Builds one row of the conversation list in code. On the left is a round avatar with a red unread
 * badge in its corner. Beside it sit the contact name, the time, an optional pending-message
 * title, and a one-line summary of the last message after a status icon. A divider runs along the
 * bottom. setChatInfo fills these views from a ChatListInfo, taking the summary, time text, avatar
 * cache and placeholder from the owning ChatListPage. Sizes are scaled by Utils.getRealPixel2, and
 * RelativeLayout rules place each view against sibling ids.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.emoji.SmileyParser;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChatListItemView extends RelativeLayout {

	final ChatListPage page;
	/**
	 * The conversation last bound by setChatInfo; it stays null until a non-null info is passed.
	 */
	public MQTTChatMsgDb.ChatListInfo chatInfo;

	private RelativeLayout avatarContainer;
	RoundedImageView avatar;
	TextView nameText;
	TextView messageText;
	TextView timeText;
	private RelativeLayout textContainer;
	private ImageView soundIcon;
	private TextView pendingTitleText;
	private TextView unreadBadge;
	private RelativeLayout itemContainer;

	public ChatListItemView(ChatListPage page, Context context) {
		super(context);
		this.page = page;
		// initLayout reads page.placeholderBitmap, so page has to be assigned before it runs.
		this.initLayout(context);
	}

	private void initLayout(Context context) {
		setBackgroundColor(Color.WHITE);
		// The row is 154 design units tall after getRealPixel2 scaling, and a selector switches
		// between the normal and pressed item colors.
		RelativeLayout.LayoutParams itemViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(154));
		itemContainer = new RelativeLayout(context);
		itemContainer
				.setBackgroundDrawable(Utils.newSelector(context,
						R.color.item_bg_normal,
						R.color.item_bg_pressed));
		this.addView(itemContainer, itemViewParams);

		// 设置头像
		RelativeLayout.LayoutParams avatarContainerParams = new RelativeLayout.LayoutParams(
				Utils.getRealPixel2(114), Utils.getRealPixel2(114));
		avatarContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		avatarContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		avatarContainerParams.leftMargin = Utils.getRealPixel2(20);
		avatarContainer = new RelativeLayout(context);
		// Id 1 is the anchor textContainer uses for RIGHT_OF. nameText also has id 1 but sits in
		// another parent, and RelativeLayout resolves rules only among its own children.
		avatarContainer.setId(1);
		itemContainer.addView(avatarContainer, avatarContainerParams);

		LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		avatar = new RoundedImageView(context);
		avatar.setScaleType(ScaleType.CENTER_CROP);
		// The placeholder shows until setChatInfo finds this user's icon in the page's memory
		// cache.
		avatar.setImageBitmap(page.placeholderBitmap);
		avatar.setOval(true);
		avatarContainer.addView(avatar, avatarParams);

		// 未读数量
		RelativeLayout.LayoutParams newNumberParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The badge is pinned to the top-right of the 114-unit avatar box and added after the
		// avatar, so it is drawn over the image.
		newNumberParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newNumberParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		unreadBadge = new TextView(context);
		unreadBadge.setMinWidth(Utils.getRealPixel2(32));
		unreadBadge.setMinHeight(Utils.getRealPixel2(32));
		unreadBadge.setTextSize(10);
		unreadBadge.setGravity(Gravity.CENTER);
		unreadBadge.setTextColor(Color.WHITE);
		// A corner radius of 16 is half the 32-unit minimum height, so a one-digit count shows as
		// a circle and longer counts as a pill.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(16));
		gradientDrawable.setColor(0xFFFF3D3D);
		unreadBadge
				.setPadding(Utils.getRealPixel2(5), 0, Utils.getRealPixel2(5),
						0);
		unreadBadge.setBackgroundDrawable(gradientDrawable);
		avatarContainer.addView(unreadBadge, newNumberParams);

		// 设置文本框
		RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textContainerParams.leftMargin = Utils.getRealPixel2(20);
		textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Places the text block to the right of avatarContainer through its id 1.
		textContainerParams.addRule(RelativeLayout.RIGHT_OF, 1);
		textContainer = new RelativeLayout(context);
		itemContainer.addView(textContainer, textContainerParams);

		// 时间
		LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		timeParams.rightMargin = Utils.getRealPixel2(10);
		timeText = new TextView(context);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		timeText.setTextColor(0xff999999);
		// Id 9 is the anchor for the pending title (BELOW) and the name (LEFT_OF), so the time
		// holds the top-right corner and the name is cut short before it.
		timeText.setId(9);
		textContainer.addView(timeText, timeParams);

		// 待处理消息标题
		LayoutParams pendingTitleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pendingTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pendingTitleParams.addRule(RelativeLayout.BELOW, 9);
		pendingTitleParams.rightMargin = Utils.getRealPixel2(17);
		pendingTitleParams.topMargin = Utils.getRealPixel2(20);
		pendingTitleText = new TextView(context);
		// Id 4 lets the message line end LEFT_OF the pending title.
		pendingTitleText.setId(4);
		pendingTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		pendingTitleText.setTextColor(0xffff6a6e);
		textContainer.addView(pendingTitleText, pendingTitleParams);

		// 名字
		LayoutParams nameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		nameParams.addRule(RelativeLayout.LEFT_OF, 9);
		nameText = new TextView(context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// The message row uses this id with BELOW, which puts it under the name.
		nameText.setId(1);
		nameText.setSingleLine();
		nameText.setTextColor(0xff000000);
		nameText.setEllipsize(TruncateAt.END);
		textContainer.addView(nameText, nameParams);

		// 消息
		LayoutParams messageContainerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageContainerParams.addRule(RelativeLayout.BELOW, 1);
		messageContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		messageContainerParams.addRule(RelativeLayout.LEFT_OF, 4);
		messageContainerParams.rightMargin = Utils.getRealPixel2(90);
		messageContainerParams.topMargin = Utils.getRealPixel2(10);
		LinearLayout textLayout = new LinearLayout(context);
		textContainer.addView(textLayout, messageContainerParams);

		LinearLayout.LayoutParams soundIconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		soundIconParams.gravity = Gravity.CENTER_VERTICAL;
		soundIcon = new ImageView(context);
		soundIcon.setVisibility(View.GONE);
		// The icon uses the chat_list_send_fail_state drawable and starts GONE; setChatInfo shows
		// it only when the last message's status is 0.
		soundIcon.setBackgroundResource(R.drawable.chat_list_send_fail_state);
		textLayout.addView(soundIcon, soundIconParams);

		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.gravity = Gravity.CENTER_VERTICAL;
		messageParams.leftMargin = Utils.getRealPixel2(5);
		messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER_VERTICAL);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		messageText.setSingleLine(true);
		messageText.setTextColor(0xff999999);
		messageText.setEllipsize(TruncateAt.END);
		textLayout.addView(messageText, messageParams);

		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineParams.leftMargin = Utils.getRealPixel2(20);
		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(R.color.divider));
		itemContainer.addView(line, lineParams);
	}


	/**
	 * Binds a conversation to this row. A null info leaves both the views and chatInfo unchanged.
	 * info.user and info.lastMsg are used without null checks, so both must be set.
	 */
	public void setChatInfo(MQTTChatMsgDb.ChatListInfo info) {
		if (info != null) {
			this.chatInfo = info;
			MQTTChatMsg lastMsg = info.lastMsg;
			// Shows the user id when the name is null or empty.
			nameText.setText(TextUtils.isEmpty(info.user.name) ? info.user.id : info.user.name);
			soundIcon.setVisibility(lastMsg.status == 0 ? View.VISIBLE : View.GONE);
			// The summary goes through SmileyParser so that emoji names in it are turned into
			// images.
			messageText.setText(new SmileyParser(getContext()).replace4List(page.getMsgSummary(lastMsg)));
			timeText.setText(page.formatTime(lastMsg.time));
			// The title is shown only when at least one pending message exists. Otherwise it is
			// set to empty, so a row bound again does not keep an earlier title.
			if (info.mPendingMsgInfo != null && info.mPendingMsgInfo.pendingMsgs != null &&
					info.mPendingMsgInfo.pendingMsgs.size() > 0) {
				String title = info.mPendingMsgInfo.title;
				pendingTitleText.setText(title == null ? "" : title);
			} else {
				pendingTitleText.setText("");
			}
			// The avatar comes only from the page's memory cache, keyed by icon URL. On a miss the
			// placeholder is set, which also replaces an image from an earlier binding.
			Bitmap avatarBitmap = page.memoryCache.get(info.user.icon);
			if (avatarBitmap != null) {
				avatar.setImageBitmap(avatarBitmap);
			} else {
				avatar.setImageBitmap(page.placeholderBitmap);
			}

			// The badge is hidden when the count is zero or less. Counts above 99 read "99+": 150
			// shows "99+" and 99 shows "99".
			unreadBadge.setVisibility(info.unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
			String msgCount = Integer.toString(info.unreadMsgCount);
			if (info.unreadMsgCount > 99) {
				msgCount = "99+";
			}
			unreadBadge.setText(msgCount);
		}
	}
}
