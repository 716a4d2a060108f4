package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.HashSet;
import com.gardenix.yyseller.R;

/**
 * The card messages exchanged with one user, oldest first, with a time over each card that comes
 * more than four minutes after the one before.
 */
public class ChatCardPage extends BasePage {
	private static final long TIME_GAP = 4 * 60;

	ImageButton backButton;
	ListView messageList;
	ChatCardAdapter adapter;
	ArrayList items = new ArrayList();
	HashSet<Long> timeMarks = new HashSet<Long>();
	ArrayList extraList = new ArrayList();
	FileLoader imageLoader = new FileLoader();
	MemoryCache memoryCache = new MemoryCache();
	Bitmap avatarPlaceholder, thumbPlaceholder, userIcon, peerIcon;
	String userIconUrl, peerIconUrl;
	private UserInfoLoader.NetAccessListener iconListener = new UserIconListener(this);

	public ChatCardPage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		avatarPlaceholder = BitmapFactory.decodeResource(getResources(), R.drawable.defaultpic);
		thumbPlaceholder = avatarPlaceholder;

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(titleBar, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.chat_back_btn_normal, R.drawable.chat_back_btn_hover);
		backButton.setOnClickListener(new ChatCardBackListener(this));
		titleBar.addView(backButton, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("聊天卡片");
		title.setTextColor(0xFF333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(title, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, 1);
		adapter = new ChatCardAdapter(this);
		messageList = new ListView(context);
		messageList.setDividerHeight(0);
		messageList.setCacheColorHint(0);
		messageList.setAdapter(adapter);
		addView(messageList, rlp);

		UserInfoLoader.addNetAccessListener(iconListener);
	}

	/**
	 * Reads the user's cards from the message store on a worker thread; ChatCardRefreshTask puts
	 * them in the list on the main thread.
	 */
	public void setUserID(final String userId) {
		peerIconUrl = userId;
		userIconUrl = Configure.getLoginUid();
		MQTTChatUser peer = new MQTTChatUser();
		peer.id = peerIconUrl;
		UserInfoLoader.getGetLocalIcon(peer);
		MQTTChatUser self = new MQTTChatUser();
		self.id = userIconUrl;
		UserInfoLoader.getGetLocalIcon(self);

		new Thread(new Runnable() {
			@Override
			public void run() {
				MQTTChatMsg[] msgs = MQTTChatMsgDb.getCards(Utils.buildDbDir(Configure.getLoginUid()), userId);
				if (msgs == null) {
					msgs = new MQTTChatMsg[0];
				}
				HashSet<Long> marks = new HashSet<Long>();
				for (int i = 0; i < msgs.length; i++) {
					if (i == 0 || Math.abs(msgs[i].time - msgs[i - 1].time) > TIME_GAP) {
						marks.add(Long.valueOf(msgs[i].time));
					}
				}
				timeMarks = marks;
				new ChatCardRefreshTask(ChatCardPage.this, msgs).run();
			}
		}).start();
	}

	@Override
	public void onClose() {
		super.onClose();
		UserInfoLoader.removeNetAccessListener(iconListener);
		imageLoader.shutdown();
		memoryCache.clear();
	}
}
