package com.gardenix.common.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

/**
 * Settings of one chat: the peer's card (avatar, name, address), the chat cards, blocking the peer,
 * clearing the history and reporting the peer. ChatSettingClickListener handles every tap.
 */
public class ChatSettingPage extends BasePage {
	ImageButton backButton;
	RelativeLayout userCard;
	RoundedImageView avatarView;
	TextView nameView, addrView;
	SettingItemView cardItem, clearHistoryItem, reportItem;
	ImageView blackIcon;
	ProgressDialog progressDialog;
	String userId;
	volatile boolean loading = false;
	OnClearHistoryListener clearHistoryListener;
	UserInfoLoader.NetAccessListener netAccessListener = new UserInfoListener(this);
	private DnImg imageLoader = new DnImg();
	private View.OnClickListener clickListener = new ChatSettingClickListener(this);

	public ChatSettingPage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(0xFFEBEBEB);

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
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("聊天设置");
		title.setTextColor(0xFF333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(title, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, 1);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content, rlp);

		// peer card
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
		llp.topMargin = Utils.getRealPixel2(20);
		userCard = new RelativeLayout(context);
		userCard.setBackgroundColor(0xFFFFFFFF);
		userCard.setOnClickListener(clickListener);
		content.addView(userCard, llp);

		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(110), Utils.getRealPixel2(110));
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(30);
		avatarView = new RoundedImageView(context);
		avatarView.setId(2);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarView.setOval(true);
		avatarView.setImageResource(R.drawable.defaultpic);
		userCard.addView(avatarView, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.RIGHT_OF, 2);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(24);
		LinearLayout nameLayout = new LinearLayout(context);
		nameLayout.setOrientation(LinearLayout.VERTICAL);
		userCard.addView(nameLayout, rlp);

		nameView = new TextView(context);
		nameView.setTextColor(0xFF333333);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nameView.setSingleLine();
		nameLayout.addView(nameView);

		addrView = new TextView(context);
		addrView.setTextColor(0xFF999999);
		addrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		addrView.setSingleLine();
		nameLayout.addView(addrView);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(20);
		cardItem = new SettingItemView(this, context);
		cardItem.setValue("聊天卡片");
		cardItem.setOnClickListener(clickListener);
		content.addView(cardItem, llp);

		// block switch
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout blackRow = new RelativeLayout(context);
		blackRow.setBackgroundColor(0xFFFFFFFF);
		content.addView(blackRow, llp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(30);
		TextView blackText = new TextView(context);
		blackText.setText("屏蔽此人消息");
		blackText.setTextColor(0xFF000000);
		blackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		blackText.setGravity(Gravity.CENTER_VERTICAL);
		blackRow.addView(blackText, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.rightMargin = Utils.getRealPixel2(30);
		blackIcon = new ImageView(context);
		blackIcon.setBackgroundResource(R.drawable.setting_switcher_off);
		blackIcon.setOnClickListener(clickListener);
		blackRow.addView(blackIcon, rlp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(20);
		clearHistoryItem = new SettingItemView(this, context);
		clearHistoryItem.setValue("清空聊天记录");
		clearHistoryItem.setOnClickListener(clickListener);
		content.addView(clearHistoryItem, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		reportItem = new SettingItemView(this, context);
		reportItem.setValue("举报");
		reportItem.setOnClickListener(clickListener);
		content.addView(reportItem, llp);

		UserInfoLoader.addNetAccessListener(netAccessListener);
	}

	/**
	 * Shows the peer from what is stored locally, then asks for fresh info, which comes back
	 * through netAccessListener.
	 */
	public void setUserId(String id, String name) {
		userId = id;
		nameView.setText(TextUtils.isEmpty(name) ? id : name);
		MQTTChatUser user = new MQTTChatUser();
		user.id = id;
		User.getUserInfo(user, false);
		if (!TextUtils.isEmpty(user.addr)) {
			addrView.setText(user.addr);
		}
		if (!TextUtils.isEmpty(user.icon)) {
			setUserIcon(user.icon);
		}
		blackIcon.setBackgroundResource(Configure.getIsBlackUser(id) ? R.drawable.setting_switcher_on : R.drawable.setting_switcher_off);
		UserInfoLoader.getUserInfo(user);
	}

	public void setOnClearHistoryListener(OnClearHistoryListener listener) {
		clearHistoryListener = listener;
	}

	final void setUserIcon(String url) {
		if (!TextUtils.isEmpty(url)) {
			imageLoader.dnImg(url, Utils.getRealPixel2(110), new AvatarLoadListener(this));
		}
	}

	/**
	 * Asks the server to block or unblock; one request at a time, with a progress dialog until
	 * BlackUserResultTask answers.
	 */
	final void updateBlackState(String id, boolean block) {
		if (loading || id == null) {
			return;
		}
		progressDialog = ProgressDialog.show(getContext(), null, "请稍候...", true, false);
		new Thread(new BlackUserTask(this, id, block)).start();
	}

	/**
	 * Removes the chat with the user from the server's message list.
	 */
	final void deleteChatRecord(String id) {
		new Thread(new DeleteContactTask(this, id)).start();
	}

	@Override
	public boolean onBack() {
		UserInfoLoader.removeNetAccessListener(netAccessListener);
		return false;
	}

	@Override
	public void onClose() {
		super.onClose();
		UserInfoLoader.removeNetAccessListener(netAccessListener);
		imageLoader.stopAll();
	}

	public interface OnClearHistoryListener {
		public void OnClearHistory();
	}
}
