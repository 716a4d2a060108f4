/*
 * Builds the chat list screen in code: a title bar with a scan button, a network bar, a reply tips
 * bar, a swipeable conversation list and a bottom navigation bar. The conversations live in
 * chatList, which is reloaded on a worker thread by LoadChatListTask on each onStart and whenever
 * pending messages change. onNewMessages merges incoming batches into the same list, and
 * deleteChat removes entries chosen in the long-press dialog. Worker threads share chatList, so
 * onNewMessages and hasChatWithUser lock on it. Listeners registered in initPid are removed again
 * in onClose, together with the image caches and handler callbacks.
 */
package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.SwipeMenuListView;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import android.view.Gravity;
import android.view.MotionEvent;
import android.util.AttributeSet;
import com.gardenix.utils.NetworkMonitor;
import com.gardenix.yyseller.R;

public class ChatListPage extends BasePage {
	public static final String PID_CHATLIST_PAGE = "1250001";
	public static final String MID_CHATLIST_PAGE = "822LT03001";
	SwipeMenuListView listView;
	/**
	 * Raw list of MQTTChatMsgDb.ChatListInfo entries. It is re-sorted with the ChatListInfo
	 * comparator after every merge and also serves as the lock object for code that reads or
	 * changes it.
	 */
	ArrayList chatList = new ArrayList();
	private RelativeLayout titleBar;
	ImageButton moreButton;

	private BottomNavigationBar bottomBar;
	ChatListAdapter adapter;
	private LinearLayout contentLayout;
	private NetworkMonitorBar networkBar;
	ChatListPage.ReplyTipsBar replyTipsBar;

	Bitmap placeholderBitmap;
	DnImg imageLoader = new DnImg();
	MemoryCache memoryCache = new MemoryCache();
	HandlerHelper handler = new HandlerHelper(Looper.getMainLooper());
	boolean hasPendingFlag;
	// 是否正在更新历史消息
	static volatile boolean isUpdatingHistory = false;
	// 信息图标加载 辅助类
	ChatListIconLoader cachedHelper;
	private ChatListPage.DeletDialog deleteDialog;
	Dialog dialog;

	@SuppressWarnings("deprecation")
	public ChatListPage(Context context) {
		super(context);
		// Decoded once per page and recycled in onClose, so nothing may use it after the page
		// closes.
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.head_icon);
		// Field initializers run after super(context) returns and before this line, so every
		// listener field that initPid registers is already non-null.
		initPid(context);
		// Statistics identifiers for this page, taken from the two constants above.
		TongjiModeInfo info = new TongjiModeInfo();
		info.pid = PID_CHATLIST_PAGE;
		info.mid = MID_CHATLIST_PAGE;
		setTongJiInfo(info);
	}

	@SuppressLint("SimpleDateFormat")
	String formatTime(long time) {
		String str = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat Cursdf;
		long currTime = System.currentTimeMillis();

		// Age of the message in seconds. currTime is in milliseconds and is divided down to match
		// time.
		long deltime = currTime / 1000 - time;

		String curStr = sdf.format(currTime);
		String dateStr = sdf.format(time * 1000);
		// Two times fall on the same day exactly when their formatted dates in the default time
		// zone are equal.
		if (curStr.equals(dateStr)) {
			if (deltime > 3600) {
				Cursdf = new SimpleDateFormat("HH:mm");
				str = Cursdf.format(new Date(time * 1000L));
				long t = time * 1000;
				Date d = new Date(t);
				final int hourOfDay = d.getHours();
				// Hours 0 to 11 get the morning prefix and hours 12 to 23 the afternoon one. The
				// HH:mm part stays in 24-hour form.
				str = (hourOfDay < 12 ? "上午" : "下午") + str;
			} else if (deltime > 60) {
				str = ((currTime / 1000 - time) / 60) + "分钟前";
			} else if (deltime < 60) {
				str = "刚刚";
			}
		} else {
			str = dateStr;
		}
		return str;
	}

	/**
	 * Returns the one-line preview shown for a conversation. Only text and notify messages show
	 * their content; every other known type gets a fixed bracketed label. A "text" message with
	 * empty content matches no branch and yields "".
	 */
	String getMsgSummary(MQTTChatMsg msg) {
		String text = "";
		if (msg.content != null && msg.content.length() > 0
				&& msg.mediaType.equals("text")) {
			text = msg.content;
		} else if (msg.mediaType.equals("photo")) {
			text = "[图片]";
		} else if (msg.mediaType.equals("sound")) {
			text = "[语音]";
		} else if (msg.mediaType.equals("notify")) {
			text = msg.content;
		} else if (msg.mediaType.equals("card")) {
			if (msg.user != null && msg.user.id != null) {
				// Card senders with ids under six characters count as system messages. Example: id
				// "1001" has 4 characters and gives [系统消息], while "100001" gives [订单消息].
				if (msg.user.id.length() < 6) {
					text = "[系统消息]";
				} else {
					text = "[订单消息]";
				}
			} else {
				text = "[订单消息]";
			}
		} else if (msg.mediaType.equals("location")) {
			text = "[位置]";
		} else if (msg.mediaType.equals("merchandise")) {
			text = "[服务信息]";
		} else if (msg.mediaType.equals("tips") || msg.mediaType.equals("notice")
				||msg.mediaType.equals("richtext")) {
			text = "[系统消息]";
		}

		return text;
	}

	private void showGuideOverlay() {
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		FrameLayout guideLayout = new FrameLayout(getContext());
		addView(guideLayout, rlp);
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		View bg = new View(getContext());
		bg.setBackgroundColor(Color.BLACK);
		guideLayout.addView(bg, fllp);

		// Keeps the image at a 720:1230 aspect ratio across the full screen width. Example: a
		// 1080-pixel-wide screen gives a height of 1080 * 1230 / 720 = 1845.
		fllp = new FrameLayout.LayoutParams(Utils.getScreenW(),
				Utils.getScreenW() * 1230 / 720);
		ImageView iv = new ImageView(getContext());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(R.drawable.guide_chat);
		guideLayout.addView(iv, fllp);
		// Clicking anywhere on the overlay goes to DismissOnClickListener, which is given the
		// page.
		guideLayout.setOnClickListener(new DismissOnClickListener(this));
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void initPid(Context context) {
		setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is what the BELOW rule on contentLayout refers to, so the list area starts under
		// the title bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(titleBar, rllp);

		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("消息");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff111111);
		titleBar.addView(title, rllp);

		rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100),
				Utils.getRealPixel2(100));
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreButton = new ImageButton(context);
		moreButton.setButtonImage(R.drawable.framework_camera_qrcode_icon_normal, R.drawable.framework_camera_qrcode_icon_hover);
		moreButton.setOnClickListener(clickListener);
		titleBar.addView(moreButton, rllp);

		rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rllp.addRule(RelativeLayout.BELOW, 1);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, rllp);

		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		networkBar = new NetworkMonitorBar(context);
		contentLayout.addView(networkBar, lllp);
		// 温馨提示
		lllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		replyTipsBar = new ChatListPage.ReplyTipsBar(context);
		// Starts hidden. ReplyTipsBar's own setVisibility decides whether it can become visible at
		// all.
		replyTipsBar.setTipsShown(false);
		contentLayout.addView(replyTipsBar, lllp);
		adapter = new ChatListAdapter(this);
		lllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listView = new SwipeMenuListView(context);
		listView.setAdapter(adapter);
		listView.setFadingEdgeLength(0);
		contentLayout.addView(listView, lllp);
		ColorDrawable color = new ColorDrawable();
		color.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(R.drawable.chat_list_item_bg_hover));
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setMenuCreator(new MenuCreator(this));
		listView.setOnMenuItemClickListener(new MenuItemClickListener(
				this));
		listView.setOnSwipeListener(new SwipeListener(this));
		listView.setOnBusyListener(new ChatListBusyListener(this));
		listView.setOnScrollListener(scrollListener);
		rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(98));
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		addView(bottomBar, rllp);
		BottomNavigationBar.switchTo(4);
		// This listener and pendingMsgUpdater are paired with the removals in onClose. Without
		// those removals, the global registries would keep calling into a closed page.
		MQTTChat.getInstance()
				.addBackgroundMsgReceiveListener(receiveListener);
		AppInfo.addPendingMsgUpdateListener(pendingMsgUpdater);

		// The help flag is cleared as soon as the guide has been shown, so it is shown only while
		// the flag is still set.
		if (Configure.queryHelpFlag("2.2.10_chat_guide")) {
			showGuideOverlay();
			Configure.clearHelpFlag("2.2.10_chat_guide");
		}
	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

	private View.OnClickListener clickListener = new ScanQRClickListener(this);

	@SuppressLint("NewApi")
	void deleteChat(final MQTTChatMsgDb.ChatListInfo info) {
		chatList.remove(info);
		MQTTChatMsgDb.deleteByUserId(info.user.id,
				Utils.buildDbDir(Configure.getLoginUid()));
		adapter.notifyDataSetChanged();

		Main.getInstance().notifyMsgNumberChanged();
		deleteChatRecords(info.user.id);
	}

	private void deleteChatRecords(final String userId) {
		// Runs DeleteChatTask on a fresh background thread so the caller is not blocked.
		new Thread(new DeleteChatTask(this, userId)).start();
	}

	private MQTTChat.OnReceiveListener receiveListener = new MsgReceiveListener(
			this);

	private AbsListView.OnScrollListener scrollListener = new ChatListScrollListener(this);

	private void loadChatList() {
		// Each call starts a new thread, so repeated onStart calls or pending-message updates can
		// run several loads at the same time.
		new Thread(new LoadChatListTask(this)).start();
	}

	// load users that is unknown (no nickname is known) local.
	volatile boolean isLoadingUsers = false;
	ArrayList pendingUsers = new ArrayList();

	/**
	 * Only one user-info load runs at a time. The flag is set before the thread starts, and while
	 * it is true, later calls return at once and their lists are not queued here.
	 */
	void loadUnknownUsers(List chatInfos) {
		if (chatInfos == null || chatInfos.size() == 0 || isLoadingUsers) {
			return;
		}
		isLoadingUsers = true;

		new Thread(new UpdateUserInfosTask(this, chatInfos)).start();
	}

	/**
	 * Merges a batch into chatList under its lock. A matching user entry gets the new last
	 * message, an unread increment when status is 3, and fresh pending info. An unknown user gets
	 * a new entry with only the id filled from the message. Example: a batch of one unread message
	 * from existing user A and one from new user B raises A's count by 1, adds B with count 1, and
	 * sends only B to loadUnknownUsers.
	 */
	void onNewMessages(MQTTChatMsg[] msgs) {
		if (msgs == null || msgs.length == 0) {
			return;
		}
		synchronized (chatList) {
			ArrayList<MQTTChatMsgDb.ChatListInfo> newChats = new ArrayList<MQTTChatMsgDb.ChatListInfo>();
			for (MQTTChatMsg msg : msgs) {
				if (msg == null || msg.user == null) {
					continue;
				}

				boolean isFound = false;
				for (int i = 0; i < chatList.size(); i++) {
					MQTTChatMsgDb.ChatListInfo info = (MQTTChatMsgDb.ChatListInfo) chatList
							.get(i);
					// Entries added earlier in this same batch are already in chatList. A second
					// message from a new user therefore updates that entry instead of creating a
					// duplicate.
					if (info.user.id.equals(msg.user.id)) {
						isFound = true;
						info.lastMsg = msg;
						// 3: 未读
						if (msg.status == 3) {
							info.unreadMsgCount++;
						}

						// Pending info is re-read on every message, so it reflects AppInfo at the
						// time of the latest merge.
						info.mPendingMsgInfo = AppInfo.getPendingMsg(msg.user.id);

						break;
					}
				}
				if (!isFound) {
					MQTTChatMsgDb.ChatListInfo info = new MQTTChatMsgDb.ChatListInfo();
					info.lastMsg = msg;
					info.user = new MQTTChatUser();
					info.user.id = msg.user.id;
					User.getUserInfo(info.user, false);
					if (msg.status == 3) {
						info.unreadMsgCount++;
					}
					info.mPendingMsgInfo = AppInfo.getPendingMsg(msg.user.id);
					if (info.user != null) {
						newChats.add(info);
						chatList.add(info);
					}
				}
			}
			if (chatList != null && chatList.size() > 0) {
				// Sorting runs once per batch rather than once per message, using a ChatListInfo
				// instance as the comparator.
				Collections.sort(chatList, new MQTTChatMsgDb.ChatListInfo());
			}

			adapter.notifyDataSetChanged();
			// Only entries created in this batch need their user details loaded.
			if (newChats.size() > 0) {
				loadUnknownUsers(newChats);
			}

		}
	}

	public void ChangeToChatList() {

	}

	@Override
	public void onClose() {
		super.onClose();
		if (memoryCache != null) {
			memoryCache.clear();
		}
		if (placeholderBitmap != null) {
			placeholderBitmap.recycle();
			placeholderBitmap = null;
		}
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
		handler.removeCallbacksAndMessagesOnClose(null);
		if (receiveListener != null && MQTTChat.getInstance() != null) {
			MQTTChat.getInstance().removeBackgroundMsgReceiveListener(
					receiveListener);
		}
		AppInfo.removePendingMsgUpdateListener(pendingMsgUpdater);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start reloads the whole list, not just changes since the last start.
		loadChatList();
	}

	/**
	 * Shows the long-press menu for one conversation. The title is the user's name, or the user id
	 * when the name is empty. Null entries or a null id return without vibrating or showing
	 * anything.
	 */
	void showDeleteDialog(final MQTTChatMsgDb.ChatListInfo chatListInfo) {
		String userId = null;
		String userName = null;
		if (chatListInfo == null || chatListInfo.user == null) {
			return;
		}
		userId = chatListInfo.user.id;
		userName = chatListInfo.user.name;
		String title = "";
		if (TextUtils.isEmpty(chatListInfo.user.name)) {
			title = chatListInfo.user.id;
		} else {
			title = userName;
		}
		if (userId == null) {
			return;
		}
		Vibrator v = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		if (v != null) {
			// 50 ms of haptic feedback before the dialog appears.
			v.vibrate(50);
		}
		deleteDialog = new ChatListPage.DeletDialog(this, getContext());
		deleteDialog.setTitle(title);
		deleteDialog
				.setOnLongClickCallBackListener(new ChatListPage.LongClickCallBackListener() {

					@Override
					public void onClickDelet() {
						// Deletes first, then dismisses through the page's dialog field, which is
						// cleared so a later dismiss is not repeated.
						deleteChat(chatListInfo);
						if (dialog != null) {
							dialog.dismiss();
							dialog = null;
						}
					}

				});
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog = new Dialog(getContext(),
				R.style.popupDialog);
		dialog.setContentView(deleteDialog, params);

		// Touching outside the dialog cancels it without deleting.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Linear scan by user id under the list lock, so it never sees a half-applied onNewMessages
	 * batch.
	 */
	boolean hasChatWithUser(String userId) {
		synchronized (chatList) {
			for (MQTTChatMsgDb.ChatListInfo info : (ArrayList<MQTTChatMsgDb.ChatListInfo>) chatList) {
				if (info.user.id.equals(userId)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * At most one history load runs at a time across all pages, because the flag is static. It
	 * stays set until clearUpdateHistoryState is called.
	 */
	final void updateHistory() {
		if (!isUpdatingHistory) {
			isUpdatingHistory = true;
			new Thread(new LoadMsgHistoryTask(this)).start();
		}
	}

	/**
	 * Lets the next updateHistory call start a new load.
	 */
	public static void clearUpdateHistoryState() {
		isUpdatingHistory = false;
	}

	/**
	 * Reloads the full list from scratch whenever AppInfo reports a pending-message change.
	 */
	private Runnable pendingMsgUpdater = new Runnable() {

		@Override
		public void run() {
			loadChatList();
		}
	};

	/**
	 * Content view for the delete popup: a title row, a divider and a single delete row whose
	 * click is forwarded to the callback set by the page.
	 */
	public static class DeletDialog extends RelativeLayout {
		TextView deleteText;
		private TextView titleView;
		private RelativeLayout container;
		private View divider;
		ChatListPage.LongClickCallBackListener callback;
		final ChatListPage page;

		public DeletDialog(ChatListPage page, Context context) {
			super(context);
			this.page = page;
			initViews(context);
		}

		@SuppressWarnings("deprecation")
		private void initViews(Context context) {
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.container = new RelativeLayout(context);
			this.container.setBackgroundColor(0xffebebeb);
			addView(this.container, rlp);

			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					Utils.getRealPixel2(120));
			rlp.leftMargin = Utils.getRealPixel2(30);
			this.titleView = new TextView(context);
			this.titleView.setGravity(Gravity.CENTER_VERTICAL);
			this.titleView.setTextColor(0xffff0052);
			this.titleView.setText("");
			// Ids 1 and 2 chain the layout: the divider sits below the title and the delete row
			// below the divider.
			this.titleView.setId(1);
			this.titleView.setTextSize(17);
			this.container.addView(this.titleView, rlp);

			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.getRealPixel2(3));
			rllp.addRule(RelativeLayout.BELOW, 1);
			rllp.leftMargin = Utils.getRealPixel2(15);
			rllp.rightMargin = Utils.getRealPixel2(15);
			this.divider = new View(context);
			this.divider.setId(2);
			this.divider.setBackgroundColor(1426063360);
			this.container.addView(this.divider, rllp);

			rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					Utils.getRealPixel2(100));
			rlp.leftMargin = Utils.getRealPixel2(15);
			rlp.bottomMargin = Utils.getRealPixel2(15);
			rlp.rightMargin = Utils.getRealPixel2(15);
			rlp.addRule(RelativeLayout.BELOW, 2);
			this.deleteText = new TextView(context);
			this.deleteText.setPadding(Utils.getRealPixel2(15), 0, 0, 0);
			this.deleteText.setGravity(Gravity.CENTER_VERTICAL);
			this.deleteText.setText("删除该聊天");
			this.deleteText.setTextSize(14);
			this.deleteText.setTextColor(0xff333333);
			this.container.addView(this.deleteText, rlp);
			this.deleteText.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("NewApi")
				public boolean onTouch(View v, MotionEvent event) {
					// MotionEvent action 0 is ACTION_DOWN and lights the row. Up, cancel and
					// outside (1, 3, 4) clear it again.
					if (event.getAction() == 0) {
						deleteText
						.setBackgroundColor(-3750202);
						// Returning false leaves the event unconsumed, so the click listener still
						// fires.
						return false;
					}
					if ((event.getAction() == 4) || (event.getAction() == 3)
							|| (event.getAction() == 1)) {
						deleteText
						.setBackgroundColor(0);
					}
					return false;
				}
			});
			this.deleteText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no callback set, a tap only shows the pressed highlight.
					if (callback != null)
						callback.onClickDelet();
				}
			});
		}

		public void setOnLongClickCallBackListener(
				ChatListPage.LongClickCallBackListener callback) {
			this.callback = callback;
		}

		public void setTitle(String title) {
			if (this.titleView != null)
				this.titleView.setText(title);
		}
	}

	public abstract interface LongClickCallBackListener {
	    public abstract void onClickDelet();
	}

	/**
	 * Tip banner whose visibility needs two conditions: shown, set by setTipsShown, and enabled,
	 * which nothing in this file changes. Network changes reach it through
	 * ReplyTipsBarNetworkListener while the bar is attached to a window.
	 */
	static class ReplyTipsBar extends RelativeLayout {
		boolean enabled = false;
		private boolean shown = false;

		private NetworkMonitor.NetworkListener networkListener = new ReplyTipsBarNetworkListener(this);

		@SuppressLint("NewApi")
		public ReplyTipsBar(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.initViews(context);
		}

		public ReplyTipsBar(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.initViews(context);
		}

		public ReplyTipsBar(Context context) {
			super(context);
			this.initViews(context);
		}

		@SuppressWarnings("deprecation")
		private void initViews(Context context) {
			setBackgroundColor(-1818);
			setPadding(0, Utils.getRealPixel2(20), 0,
					Utils.getRealPixel2(20));

			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.CENTER_VERTICAL);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rllp.leftMargin = Utils.getRealPixel2(30);
			ImageView icon = new ImageView(context);
			icon.setImageResource(R.drawable.chatlist_lose_connet_icon);
			icon.setId(1);
			addView(icon, rllp);
			rllp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.CENTER_VERTICAL);
			rllp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			rllp.leftMargin = Utils.getRealPixel2(20);
			rllp.rightMargin = Utils.getRealPixel2(25);
			TextView title = new TextView(context);
			title.setTextSize(14);
			title.setTextColor(-3824507);
			title.setText("温馨提示:及时回复客户消息,平台将会为你的商品提供更多的展示机会!");
			addView(title, rllp);

			// Feeds the current network type to the listener once, so the initial state does not
			// wait for the first change.
			this.networkListener.onNetworkChanged(NetworkMonitor.getInstance().getType());
		}

		public void setTipsShown(boolean shown) {
			this.shown = shown;
			// Passes through the overridden setVisibility, so asking for VISIBLE still gives GONE
			// unless the bar is also enabled.
			setVisibility(shown ? View.VISIBLE : View.GONE);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// Registered only while attached and removed on detach, so a detached bar gets no
			// network callbacks.
			NetworkMonitor.getInstance().addNetworkListener(this.networkListener);
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			NetworkMonitor.getInstance().removeNetworkListener(this.networkListener);
		}

		@Override
		public void setVisibility(int visibility) {
			// GONE always stays GONE. Any other request becomes VISIBLE only when enabled and
			// shown are both true. Example: INVISIBLE with both true turns into VISIBLE, and
			// VISIBLE with enabled false turns into GONE.
			super.setVisibility(
					visibility == View.GONE ? View.GONE : (
							this.enabled && this.shown ? View.VISIBLE : View.GONE));
		}
	}
}
