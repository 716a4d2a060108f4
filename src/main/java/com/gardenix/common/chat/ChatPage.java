/*
 * Builds and runs a one-to-one chat screen: a title bar, a pull-to-refresh message list, and a
 * bottom area that switches between a text input row, a press-to-talk voice bar, an emoji panel, a
 * more-options list and a customer-service menu bar. setParams passes the peer id to setUserId,
 * which fixes both ids; setupChat, given the names, registers the page with the MQTT chat, the
 * message manager and the pending-message updates, and loadHistory fills the list from the stored
 * record. Rows live in the shared messages list: timeMarkIds chooses which rows show a time
 * header, and photoMsgs feeds the image browser. New messages reach the list through runnables
 * queued on handler or through appendMsgs, after which the adapter is told to redraw. onStop drops
 * the MQTT listeners and onStart adds them back, tracked by listenersAdded, while onClose releases
 * the loaders, the player, the bitmaps and the remaining listeners.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.audio.AudioRecordHandler.OnRecordListener;
import com.gardenix.audio.SpeexPlayer;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.MQTTConnection.ConnectListener;
import com.gardenix.common.mqttchat.Recorder;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.photopicker.ChatPhotoPickerPage;
import com.gardenix.common.photopicker.ChatPhotoPickerPage.OnChooseImageListener;
import com.gardenix.common.photopicker.ImageBrowser;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ChatServiceInfo;
import com.gardenix.common.serverapi.PageDataInfo.ChatServiceItemInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.PendingMsgInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.TongJi;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import com.gardenix.yyseller.R;

public class ChatPage extends BasePage {
	/**
	 * Id 1 is given to several views. RelativeLayout rules only look ids up among siblings of the
	 * same parent, so each use stays separate: the top bar for the list, the title text for its
	 * arrow, the input bar for the bottom panels, and one button each in the record bar and in its
	 * voice row.
	 */
	private static final int ID_TITLE_BAR = 1;
	private static final int VIEW_ID_FIRST = ID_TITLE_BAR;
	private static final int VIEW_ID_SECOND = VIEW_ID_FIRST + 1;

	/**
	 * Request code matched in onActivityResult_2 for a photo taken with the camera; the photo is
	 * read from cameraPath.
	 */
	private static final int REQUEST_CAMERA = 99;

	private final String copyLabel = "复制";
	private final String pasteLabel = "粘贴";

	private InputMethodManager inputManager;

	boolean keyboardShown;

	FileLoader fileLoader;

	SpeexPlayer player = new SpeexPlayer();

	private Recorder recorder;

	boolean sendingPhotos;

	private ImageInfo[] imageInfos;

	private boolean openMsgPageReported = false, replyReported = false;

	/**
	 * Rows shown by the adapter, oldest first, as MQTTChatMsg objects. addTimeMark compares a new
	 * message with the last entry here, so it has to run before that message is added.
	 */
	ArrayList messages = new ArrayList();

	/**
	 * Photo messages that have an image, in list order; prepareImageInfos turns them into the
	 * image browser's pages.
	 */
	ArrayList photoMsgs = new ArrayList();

	String userIconUrl, sellerIconUrl;

	/**
	 * Ids of messages whose row shows a time header: the first shown message, then any message
	 * more than timeGap seconds away from the one before it.
	 */
	ArrayList timeMarkIds = new ArrayList();

	/**
	 * Time in seconds of the newest message; loadHistory sets it only when the record yields
	 * exactly one message.
	 */
	long lastMsgTime;

	private RelativeLayout topBar, titleContainer, bottomContainer, recordOverlay;
	RelativeLayout inputBar;

	// top
	ImageButton statusButton;
	IconButton messageTabButton;
	TextView titleView, newMsgTip;
	ImageView titleArrow, recordIcon;
	MessageProgressBar sendingProgress;

	// list
	PullToRefreshListView listView;
	ChatAdapter adapter;

	// bottom
	LinearLayout inputRow, serviceBar;
	RelativeLayout recordBar, blackMask;
	ImageButton voiceButton, voiceToggleButton, emojiToggleButton, keyboardButton,
	keyboardSwitchButton, moreButton, keyboardToggleButton, serviceHomeButton, leftButton, rightButton;
	Button pressToTalkButton;
	LineEdgingButton sendButton;
	EditText inputEdit;

	// popup views
	ChooseMoreList moreList;
	EmojiPage emojiPage;
	ChatPhotoPickerPage photoPicker;

	int pageIndex = 1;

	/**
	 * File the camera result is read from; onActivityResult_2 ignores the result while this is
	 * null.
	 */
	String cameraPath = null;

	String chatUserId;

	String loginUserId;

	private String userName;

	// status
	boolean firstStart = true;

	/**
	 * True while the MQTT connect, receive and background listeners are registered. onStart adds
	 * them only when this is false, so a start after setupChat does not register them a second
	 * time.
	 */
	private boolean listenersAdded = false;

	/**
	 * Set by onStop and cleared by onResume.
	 */
	boolean pausedFlag;

	boolean isBlackUser;

	float touchStartY;

	boolean recordStarted = false;

	// voice recording: finger moved away to cancel, clip too short, recorder hit its time limit
	boolean willCancel, tooShort, isRecordTimeout;

	// offset of the next page of server history
	int startIndex = 0;

	final KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);

	MemoryCache memoryCache = new MemoryCache();

	private MQTTChatMsg lastMsg;

	private boolean hasNewMsgs = false;

	private DnImg imageDownloader = new DnImg();

	/**
	 * Gap in seconds beyond which a message gets its own time header. Message times are Unix
	 * seconds (see sendText), so 4 * 60 is four minutes.
	 */
	long timeGap = 4 * 60;

	/**
	 * Decoded during field initialisation, which runs after the superclass constructor, so
	 * getResources is already usable here; onClose recycles all three bitmaps.
	 */
	Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.defaultpic), receivedIcon, sentIcon;

	// pending
	private MQTTChatMsg pinnedMsg;
	PendingMsgInfo pendingInfo;

	Dialog notifyDialog;

	private NotificationListDialog notificationListDialog;

	PopupWindow popupWindow;

	CharSequence popupText;
	int popupType;

	/**
	 * Thumbnail paths starting with this prefix are treated as remote in prepareImageInfos.
	 */
	String httpPrefix = "http";

	/**
	 * The whole stored record for this chat from the last loadRecentMsgs call, not only the part
	 * shown.
	 */
	MQTTChatMsg[] historyMsgs;

	/**
	 * Number of messages shown on open when the record has no unread message; loadRecentMsgs also
	 * uses it as the smallest page once the record is longer.
	 */
	int historyPageSize = 5;

	int visibleCount = 5 * 3;

	/**
	 * Keeps getHistoryFromServer from starting a second loader thread. It is volatile so that a
	 * write made on another thread is seen by the UI thread.
	 */
	volatile boolean historyLoading;

	/**
	 * allHistoryLoaded makes a further pull show a toast instead of loading. historyEnd is set
	 * when the first load yields a single message.
	 */
	boolean allHistoryLoaded, historyEnd = false;
	
	private EmojiPage.OnItemChooseListener emojiChooseListener = new ChatEmojiChooseListener(this);
	
	private MessageManager.SendMsgListener sendMsgListener = new MsgSendListener(this);
	
	private Runnable pendingUpdateRunnable = new PendingMsgLoader(this);
	
	UserInfoLoader.NetAccessListener netAccessListener = new ChatUserInfoListener(this);
	
	private OnReceiveListener receiveListener = new ChatMsgReceiveListener(this);
	
	private OnReceiveListener backgroundReceiveListener = new ChatUnreadCountListener(this);
	
	private ConnectListener connectListener = new ChatConnectListener(this);
	
	private View.OnClickListener clickListener = new ChatCopyMenuClickListener(this);
			
	private TextWatcher inputWatcher = new ChatInputTextWatcher(this);
	
	private PullToRefreshListView.PullToRefreshListener refreshListener = new ChatRefreshListener(this);
	
	private ChooseMoreList.OnItemChooseListener moreItemListener = new ChatMoreItemListener(this);
	
	OnRecordListener recordListener = new ChatRecordListener(this);
	
	HandlerHelper handler = new ChatVolumeHandler(this, this);
	
	private View.OnClickListener buttonClickListener = new ChatPageClickListener(this);
	
	OnChooseImageListener photoChooseListener = new ChatPhotoChooseListener(this);
	
	HashMap<String, String> cacheMap = new HashMap<String, String>();

	private MessageManager.LoadFileListener loadFileListener = new ChatFileLoadListener(this);
	
	private FileLoader.LoadSoundFinishListener soundLoadListener = new ChatSoundLoadListener(this);
	
	private OnEventListener eventListener = new ChatEventListener(this);

	/**
	 * Builds the whole view tree at once; the chat itself starts only after setParams or setUserId
	 * supplies the ids.
	 */
	public ChatPage(Context context) {
		super(context);
		PLog.out("new instance -" + System.currentTimeMillis());
		initView(context);
	}

	/**
	 * Widens with i between a sixth and a half of the scaled screen width. With 720 pixels, item
	 * is 120 and max is 360. i below 2 gives 120, i = 2 gives 120 + 240 * 1 / 10 = 144, i = 10
	 * gives 120 + 240 * 9 / 10 = 336, and any i above 10 gives the full 360.
	 */
	int columnWidth(int i) {
		int itemWidth = Utils.getRealPixel2(Utils.sRelativeScreenW) / 6;
		int maxWidth = Utils.getRealPixel2(Utils.sRelativeScreenW) / 2;
		int actualWidth = maxWidth;

		if (i >= 2 && i <= 10) {
			actualWidth = itemWidth + (maxWidth - itemWidth) * (i - 1) / 10;
		} else if (i < 2) {
			actualWidth = itemWidth;
		}

		return actualWidth;
	}

	// context menu
	private View createMenuItem(Context context, String text) {
		// The container and its text both get clickListener, so a tap anywhere in the 92 x 80
		// scaled item reaches the same handler.
		RelativeLayout container = new RelativeLayout(context);
		container.setMinimumWidth(Utils.getRealPixel2(92));
		container.setMinimumHeight(Utils.getRealPixel2(80));
		container.setOnClickListener(clickListener);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(14.0f);
		container.addView(tv, layoutParams);
		tv.setOnClickListener(clickListener);
		return container;
	}

	/**
	 * Only rows currently attached to the list are updated. Type 2 marks a received message and
	 * gets receivedIcon; any other type gets sentIcon.
	 */
	final void refreshIcons() {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if (child instanceof BaseAction) {
				BaseAction root = (BaseAction) child;
				MQTTChatMsg itemInfo = root.getItemInfo();
				if (itemInfo != null) {
					if (itemInfo.type == 2) {
						root.setIcon(receivedIcon);
					}else {
						root.setIcon(sentIcon);
					}
				}
			}
		}
	}

	private void initView(Context context) {

		fileLoader=new FileLoader();
		
		// FileLoader and MessageManager report finished files and sounds back to the page through
		// these listeners. onClose removes the MessageManager one and shuts the loader down.
		MessageManager.setOnLoadFileListener(loadFileListener);

		fileLoader.setOnLoadSoundFinishListener(soundLoadListener);

		
		inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		setBackgroundColor(getResources().getColor(R.color.page_bg));

		// Both icons start as the same default bitmap; refreshIcons applies them to rows.
		receivedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.framework_user_icon);
		sentIcon = BitmapFactory.decodeResource(getResources(), R.drawable.framework_user_icon);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		topBar.setId(ID_TITLE_BAR);
		topBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(topBar, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleContainer = new RelativeLayout(context);
		topBar.addView(titleContainer, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(0xFF333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		titleView.setId(ID_TITLE_BAR);
		titleView.setMaxWidth(Utils.getRealPixel2(300));
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleContainer.addView(titleView, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = Utils.getRealPixel2(10);
		// RIGHT_OF is resolved among titleContainer's children, so id 1 here means titleView, and
		// the arrow sits after the title.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_TITLE_BAR);
		titleArrow = new ImageView(context);
		titleArrow.setVisibility(View.GONE);
		titleContainer.addView(titleArrow, layoutParams);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		messageTabButton = new IconButton(getContext());
		messageTabButton.setButtonImage(R.drawable.chat_back_btn_normal, R.drawable.chat_back_btn_hover);
		messageTabButton.setText("消息");
		messageTabButton.setTextMarginLeft(Utils.getRealPixel2(5));
		messageTabButton.setPadding(0, 0, Utils.getRealPixel2(30), 0);
		messageTabButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		messageTabButton.setTextColor(0xFF555555);
		messageTabButton.setOnTouchTextColor(0xFFAAAAAA, 0xFF555555);
		messageTabButton.setOnClickListener(buttonClickListener);
		topBar.addView(messageTabButton, lp);

		lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(15);
		sendingProgress = new MessageProgressBar(context);
		sendingProgress.setProgerssAnimation(R.drawable.progressbar_anim_dark);
		sendingProgress.setVisibility(View.GONE);
		topBar.addView(sendingProgress, lp);

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		statusButton = new ImageButton(context);
		statusButton.setButtonImage(R.drawable.chatpage_my_zoe_normal, R.drawable.chatpage_my_zoe_hover);
		statusButton.setOnClickListener(buttonClickListener);
		topBar.addView(statusButton, lp);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomContainer = new RelativeLayout(context);
		// Id 3 lets the list and the record overlay be placed above the bottom area.
		bottomContainer.setId(VIEW_ID_SECOND + 1);
		addView(bottomContainer, layoutParams);

		// bottom layouts
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(1, 0xFFCECECE);
		gradientDrawable.setColor(0xFFF5F5F5);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputBar = new RelativeLayout(context);
		// Id 1 inside bottomContainer marks the input bar. moreList and the emoji page are placed
		// BELOW it, so they open under the input row.
		inputBar.setId(ID_TITLE_BAR);
		inputBar.setBackgroundDrawable(gradientDrawable);
		inputBar.setMinimumHeight(Utils.getRealPixel2(100));
		bottomContainer.addView(inputBar, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		inputRow = new LinearLayout(context);
		inputRow.setGravity(Gravity.BOTTOM);
		inputBar.addView(inputRow, layoutParams);

		// voice
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		LinearLayout voiceButtonsLayout = new LinearLayout(context);
		voiceButtonsLayout.setId(222);
		voiceButtonsLayout.setGravity(Gravity.CENTER_VERTICAL);
		inputRow.addView(voiceButtonsLayout, ll);

		ll = new LinearLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		ll.leftMargin = Utils.getRealPixel2(16);
		ll.rightMargin = Utils.getRealPixel2(16);
		ll.gravity = Gravity.CENTER_VERTICAL;
		leftButton = new ImageButton(context);
		leftButton.setButtonImage(R.drawable.chatpage_change_to_customer_normal, R.drawable.chatpage_change_to_customer_hover);
		leftButton.setOnClickListener(buttonClickListener);
		voiceButtonsLayout.addView(leftButton, ll);

		ll = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
		View divider = new View(context);
		divider.setBackgroundColor(0xFFCECECE);
		voiceButtonsLayout.addView(divider, ll);

		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.leftMargin = Utils.getRealPixel2(16);
		RelativeLayout voiceLayout = new RelativeLayout(context);
		voiceButtonsLayout.addView(voiceLayout, ll);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		voiceToggleButton = new ImageButton(context);
		voiceToggleButton.setButtonImage(R.drawable.chatpage_emoji_btn_normal, R.drawable.chatpage_emoji_btn_hover);
		voiceToggleButton.setOnClickListener(buttonClickListener);
		voiceLayout.addView(voiceToggleButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		keyboardSwitchButton = new ImageButton(context);
		keyboardSwitchButton.setButtonImage(R.drawable.chatpage_keyboard_normal, R.drawable.chatpage_keyboard_hover);
		keyboardSwitchButton.setOnClickListener(buttonClickListener);
		keyboardSwitchButton.setVisibility(View.GONE);
		voiceLayout.addView(keyboardSwitchButton, layoutParams);

		ll = new LinearLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		ll.leftMargin = Utils.getRealPixel2(16);
		ll.rightMargin = Utils.getRealPixel2(16);
		ll.gravity = Gravity.CENTER_VERTICAL;
		emojiToggleButton = new ImageButton(context);
		emojiToggleButton.setButtonImage(R.drawable.framework_btn_more_nor, R.drawable.framework_btn_more_pressed);
		emojiToggleButton.setOnClickListener(buttonClickListener);
		voiceButtonsLayout.addView(emojiToggleButton, ll);

		// input edit
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(10));
		gradientDrawable.setStroke(1, 0XFFBBBBBB);
		gradientDrawable.setColor(0XFFFFFFFF);
		// The input starts 341 scaled pixels wide to leave room for the side buttons.
		// updateServiceBarForUser and setCustomerServicBarState widen it to 429 when those buttons
		// are hidden.
		ll = new LinearLayout.LayoutParams(Utils.getRealPixel2(341), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.topMargin = Utils.getRealPixel2(15);
		ll.bottomMargin = Utils.getRealPixel2(15);
		inputEdit = new EditText(context);
		inputEdit.setMaxLines(8);
		inputEdit.setFocusable(true);
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		inputEdit.setBackgroundDrawable(gradientDrawable);
		inputEdit.setMinHeight(Utils.getRealPixel2(70));
		inputRow.addView(inputEdit, ll);
		inputEdit.addTextChangedListener(inputWatcher);
		inputEdit.setPadding(Utils.getRealPixel2(20),
				Utils.getRealPixel2(10),
				Utils.getRealPixel2(20),
				Utils.getRealPixel2(10));

		// Touches and long presses on the input field go to listeners that are handed the page
		// itself.
		inputEdit.setOnTouchListener(new HideViewsTouchListener(this));
		inputEdit.setOnLongClickListener(new LongClickListener(this));

		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(70));
		ll.rightMargin = Utils.getRealPixel2(16);
		ll.leftMargin = Utils.getRealPixel2(16);
		ll.bottomMargin = Utils.getRealPixel2(15);
		RelativeLayout plusLayout = new RelativeLayout(context);
		plusLayout.setId(111);
		inputRow.addView(plusLayout, ll);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(70));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sendButton = new LineEdgingButton(context);
		sendButton.setInsideColor(0xFF555555, 0xFFAAAAAA);
		sendButton.setTextColor(0xFFFFFFFF, 0xFFFFFFFF);
		sendButton.setTextGravity(Gravity.CENTER);
		sendButton.setRadius(Utils.getRealPixel2(10));
		sendButton.setText("发送");
		// sendButton and moreButton share plusLayout at the same size, and sendButton starts
		// hidden.
		sendButton.setVisibility(View.GONE);
		sendButton.setOnClickListener(buttonClickListener);
		plusLayout.addView(sendButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(70));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		moreButton = new ImageButton(context);
		moreButton.setButtonImage(R.drawable.chatpage_sound_input_normal, R.drawable.chatpage_sound_input_hover);
		moreButton.setOnClickListener(buttonClickListener);
		plusLayout.addView(moreButton, layoutParams);

		// record
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		recordBar = new RelativeLayout(context);
		recordBar.setGravity(Gravity.CENTER_VERTICAL);
		inputBar.addView(recordBar, layoutParams);
		recordBar.setVisibility(View.GONE);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(70));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getRealPixel2(16);
		layoutParams.leftMargin = Utils.getRealPixel2(16);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		keyboardToggleButton = new ImageButton(context);
		keyboardToggleButton.setId(ID_TITLE_BAR);
		keyboardToggleButton.setButtonImage(R.drawable.chatpage_sound_keyboard_normal, R.drawable.chatpage_sound_keyboard_hover);
		keyboardToggleButton.setOnClickListener(buttonClickListener);
		recordBar.addView(keyboardToggleButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		layoutParams.leftMargin = Utils.getRealPixel2(16);
		layoutParams.rightMargin = Utils.getRealPixel2(16);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton = new ImageButton(context);
		rightButton.setButtonImage(R.drawable.chatpage_change_to_customer_normal, R.drawable.chatpage_change_to_customer_hover);
		rightButton.setOnClickListener(buttonClickListener);
		rightButton.setId(888);
		recordBar.addView(rightButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, rightButton.getId());
		divider = new View(context);
		divider.setBackgroundColor(0xFFCECECE);
		divider.setId(999);
		recordBar.addView(divider, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, divider.getId());
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = Utils.getRealPixel2(16);
		layoutParams.leftMargin = Utils.getRealPixel2(16);
		RelativeLayout voiceRow = new RelativeLayout(context);
		voiceRow.setId(3);
		recordBar.addView(voiceRow, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		voiceButton = new ImageButton(context);
		voiceButton.setButtonImage(R.drawable.chatpage_emoji_btn_normal, R.drawable.chatpage_emoji_btn_hover);
		voiceButton.setOnClickListener(buttonClickListener);
		voiceButton.setId(ID_TITLE_BAR);
		voiceRow.addView(voiceButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_TITLE_BAR);
		layoutParams.leftMargin = Utils.getRealPixel2(16);
		keyboardButton = new ImageButton(context);
		keyboardButton.setButtonImage(R.drawable.framework_btn_more_nor, R.drawable.framework_btn_more_pressed);
		keyboardButton.setOnClickListener(buttonClickListener);
		voiceRow.addView(keyboardButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Inside recordBar, 3 is voiceRow and 1 is keyboardToggleButton, so the press-to-talk
		// button fills the space between them.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 3);
		layoutParams.addRule(RelativeLayout.LEFT_OF, ID_TITLE_BAR);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pressToTalkButton = new Button(context);
		pressToTalkButton.setBackgroundResource(R.drawable.chatpage_sound_touch_normal);
		pressToTalkButton.setText("按住 说话");
		pressToTalkButton.setGravity(Gravity.CENTER);
		pressToTalkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		pressToTalkButton.setTextColor(0xFF333333);
		recordBar.addView(pressToTalkButton, layoutParams);
		pressToTalkButton.setOnTouchListener(new VoiceTouchListener(this));

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed under the input bar within bottomContainer and hidden until toggleMoreList shows
		// it.
		layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
		moreList = new ChooseMoreList(context);
		moreList.setOnItemChooseListener(moreItemListener);
		bottomContainer.addView(moreList, layoutParams);
		moreList.setVisibility(View.GONE);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		// As wide as the bottom area; updateBlackUi sizes it and shows it for a blacklisted peer.
		// Because it is added after inputBar, it lies on top of the input controls, and its clicks
		// go to the shared button listener.
		blackMask = new RelativeLayout(context);
		blackMask.setVisibility(View.GONE);
		blackMask.setOnClickListener(buttonClickListener);
		bottomContainer.addView(blackMask, layoutParams);

		// list
		adapter = new ChatAdapter(this, context);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Between the top bar (id 1) and bottomContainer (id 3), which are both siblings in this
		// page.
		layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
		layoutParams.addRule(RelativeLayout.ABOVE, VIEW_ID_SECOND + 1);
		listView = new PullToRefreshListView(context, true, true);
		listView.setBackgroundColor(getResources().getColor(R.color.page_bg));
		listView.setId(VIEW_ID_SECOND);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setPullToRefreshEnable(true);
		// Keeps the list scrolled to the newest row whenever the data changes; onStop switches it
		// back to normal mode.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listView.setHeadandTailViewViewBackgroundColor(getResources().getColor(R.color.page_bg));
		listView.setPullToRefreshListener(refreshListener);
		listView.setFadingEdgeLength(0);
		// A fully transparent selector and cache colour hint remove row highlighting and the
		// list's scroll cache background.
		ColorDrawable drawable = new ColorDrawable();
		drawable.setAlpha(0);
		listView.setSelector(drawable);
		listView.setCacheColorHint(0x00000000);
		addView(listView, layoutParams);
		listView.setOnTouchListener(new TouchConsumeListener(this));

		// Has to run after bottomContainer exists, because the overlay is placed above it by id.
		initRecordOverlay(context);

		// Runs when a clip finishes playing.
		player.setPlayCompleteCallback(new RefreshRunnable(this));

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
		layoutParams.topMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newMsgTip = new TextView(context);
		newMsgTip.setGravity(Gravity.CENTER_VERTICAL);
		newMsgTip.setTextColor(0xFFFF6A6E);
		newMsgTip.setSingleLine();
		newMsgTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		newMsgTip.setOnClickListener(buttonClickListener);
		newMsgTip.setBackgroundResource(R.drawable.chatpage_notification_bg_norma);
		addView(newMsgTip, layoutParams);

		// Removed again in onClose.
		Event.addListener(eventListener);
	}

	/**
	 * Shows the pending-message list as a full-screen-width dialog, 97% opaque over a 70% dim,
	 * that a touch outside dismisses. Choosing an item goes to PendingMsgChooseListener.
	 */
	void showNotificationDialog(Context context, ArrayList callBack) {
		notificationListDialog = new NotificationListDialog(context, callBack);
		notificationListDialog.setOnListItemChooseListener(new PendingMsgChooseListener(this));
		notifyDialog = new Dialog(context, R.style.popupDialog);
		notifyDialog.setContentView(notificationListDialog);
		Window window = notifyDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = Utils.getScreenW();
		lp.alpha = 0.97f;
		lp.dimAmount = 0.7f;
		window.setWindowAnimations(R.anim.fade_in);
		window.setAttributes(lp);
		notifyDialog.setCanceledOnTouchOutside(true);
		notifyDialog.show();
	}

	/**
	 * Stores the text and type, then shows one 92 x 80 scaled menu item. Type 2 places it above
	 * the anchor near its left edge; any other type centres it on x and offsets it by y. Example
	 * with an 80-pixel popup, a 60-pixel anchor and y = 100: the drop-down y offset is 100 - 80 -
	 * 60 = -40.
	 */
	final void showPopup(View anchorView,
			CharSequence popupMsg,
			String title,
			int type,
			int x, int y) {
		popupText = popupMsg;
		popupType = type;
		popupWindow = new PopupWindow(createMenuItem(getContext(), title),
				Utils.getRealPixel2(92),
				Utils.getRealPixel2(80));
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		if (popupType == 2) {
			popupWindow.showAsDropDown(anchorView, 10, -anchorView.getHeight() - popupWindow.getHeight() - 10);
		} else {
			popupWindow.showAsDropDown(
					anchorView,
					x - popupWindow.getWidth() / 2,
					y - popupWindow.getHeight() - anchorView.getHeight());
		}
	}

	/**
	 * Adds the message through a runnable queued on handler, so the list changes after the current
	 * call returns rather than inside it.
	 */
	void postMsg(MQTTChatMsg msg) {
		handler.postRunnable(new AddMsgRunnable(this, msg));
	}

	/**
	 * The text is updated on every call; the slide-in animation plays only when the tip was
	 * hidden.
	 */
	private void showNewMsgTip(String username) {
		newMsgTip.setText(username + " ");
		if (newMsgTip.getVisibility() == View.GONE) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.tip_slide_in);
			newMsgTip.setAnimation(anim);
			newMsgTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the status on every list entry with that id, not just the first. The adapter is not
	 * notified here, so the list shows the change only after a later refresh.
	 */
	void updateMsgStatus(String msgId, int status) {
		for (int j = 0; j < messages.size(); j++) {
			if (((MQTTChatMsg) messages.get(j)).id.equals(msgId)) {
				((MQTTChatMsg) messages.get(j)).status = status;
			}
		}
	}

	/**
	 * Registers the manager and pending-message listeners and sets listenersAdded. It then loads
	 * history before adding the per-peer receive listener, and finally records chatUserId for
	 * statistics.
	 */
	void setupChat(String chatName, String loginName) {
		refreshPeerInfo(chatName, loginName);
		PLog.out("updateIsBlackUser start -" + System.currentTimeMillis());
		updateBlackUi();
		PLog.out("updateIsBlackUser end -" + System.currentTimeMillis());
		UserInfoLoader.addNetAccessListener(netAccessListener);
		MessageManager.setOnSendMsgListener(sendMsgListener);
		AppInfo.addPendingMsgUpdateListener(pendingUpdateRunnable);
		listenersAdded = true;
		MQTTChat.getInstance().addConnectListener(connectListener);
		MQTTChat.getInstance().addBackgroundMsgReceiveListener(backgroundReceiveListener);
		loadHistory();
		MQTTChat.getInstance().addReceiveListener(receiveListener, chatUserId);

		TongjiModeInfo info = new TongjiModeInfo();
		info.vid = chatUserId;
		setTongJiInfo(info);
	}

	/**
	 * A null list leaves the bar untouched. The bar is built once and reused; later calls close
	 * any open menu popup and clear the old items first. Item width is the screen width less 88
	 * scaled pixels for the home button and its margins. With 632 pixels left, 2 items get 316
	 * each, while 3 or more items, or none, divide by 3 to get 210.
	 */
	private void showServiceBar(ArrayList items) {
		if (items != null) {
			if (serviceBar != null) {
				for (int i = 0; i < serviceBar.getChildCount(); i++) {
					// 先隐藏可能会显示的菜单
					if (serviceBar.getChildAt(i) instanceof ServiceMenuView) {
						((ServiceMenuView) serviceBar.getChildAt(i)).hidePopup();
					}
				}
				serviceBar.removeAllViews();
			}else {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
				lp.addRule(RelativeLayout.CENTER_VERTICAL);

				serviceBar = new LinearLayout(getContext());
				serviceBar.setGravity(Gravity.CENTER_VERTICAL);
				inputBar.addView(serviceBar, lp);
			}

			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
			llp.leftMargin = Utils.getRealPixel2(16);
			llp.rightMargin = Utils.getRealPixel2(16);
			serviceHomeButton = new ImageButton(getContext());
			serviceHomeButton.setButtonImage(R.drawable.chatpage_change_to_input_normal, R.drawable.chatpage_change_to_input_hover);
			serviceBar.addView(serviceHomeButton, llp);
			serviceHomeButton.setOnClickListener(buttonClickListener);

			int serviceItemWidth = 0;
			if (items.size() < 3 && items.size() > 0) {
				serviceItemWidth = (Utils.getScreenW() - Utils.getRealPixel2(88)) / items.size();
			}else {
				serviceItemWidth = (Utils.getScreenW() - Utils.getRealPixel2(88)) / 3;
			}
			for (int i = 0; i < items.size(); i++) {
				llp = new LinearLayout.LayoutParams(serviceItemWidth, Utils.getRealPixel2(98));
				ServiceMenuView menuView = new ServiceMenuView(this, getContext());
				menuView.setServiceItem((ChatServiceItemInfo) items.get(i));
				serviceBar.addView(menuView, llp);
			}
		}
	}

	/**
	 * Showing creates the emoji page on first use, hides the keyboard and leaves the rest to
	 * ShowInputRunnable, posted 200 ms later. Hiding puts the voice toggle back in place of the
	 * keyboard switch.
	 */
	void setEmojiVisible(boolean visible) {
		if (visible) {
			if (emojiPage == null) {
				initEmojiPage();
			}
			hideKeyboard();
			handler.postDelayedRunnable(new ShowInputRunnable(this), 200);

		}else {
			if (emojiPage != null) {
				emojiPage.setVisibility(View.GONE);
			}
			voiceToggleButton.setVisibility(View.VISIBLE);
			keyboardSwitchButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the full image or the thumbnail for a message through fileLoader; the result goes to
	 * ChatImageLoadListener.
	 */
	void displayMsgImage(boolean isThumb, MQTTChatMsg msg) {
		fileLoader.displayImage(isThumb, msg, new ChatImageLoadListener(this));
	}

	/**
	 * Writes the messages on a new thread, so the database work stays off the caller's thread.
	 */
	void updateMsgsInDb(MQTTChatMsg[] recentHistories) {
		new Thread(new MsgDbUpdater(this, recentHistories)).start();
	}

	/**
	 * Null does nothing; otherwise a new thread compresses and sends the given files.
	 */
	void sendPhotos(String[] files) {
		if (files != null) {
			new Thread(new CompressAndSendPhotoTask(this, files)).start();
		}
	}

	/**
	 * Durations under 60 seconds come back as the count followed by a double-quote mark, so 45
	 * becomes 45".
	 */
	private String formatDuration(int duration) {
		String ret = "";
		if (duration >= 60) {
			int h = duration / 3600;
			int m = (duration % 3600) / 60;
			int s = (duration % 60);
			String minStr = m + ".";
			String secStr = s + "\"";

			if (h > 0) {
				ret = h + "." + minStr + "." + secStr + "\"";
			}else {
				ret = minStr + "." + secStr + "\"";
			}
		}else {
			ret = duration + "\"";
		}

		return ret;
	}

	/**
	 * Plays the slide-out animation only when the tip is visible.
	 */
	private void hideNewMsgTip() {
		if (newMsgTip.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.tip_slide_out);
			newMsgTip.setAnimation(anim);
			newMsgTip.setVisibility(View.GONE);
		}
	}

	/**
	 * The overlay covers the page above the bottom area while recording. Setting even a null click
	 * listener makes it clickable, so touches on it do not reach the list below.
	 */
	private void initRecordOverlay(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ABOVE, bottomContainer.getId());
		recordOverlay = new RelativeLayout(context);
		recordOverlay.setOnClickListener(null);
		addView(recordOverlay, layoutParams);
		recordOverlay.setVisibility(View.GONE);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		recordIcon = new ImageView(context);
		recordIcon.setBackgroundResource(R.drawable.chatpage_record_sound_bg_01);
		recordOverlay.addView(recordIcon, layoutParams);
	}

	/**
	 * Once marks and messages exist, a message is marked only if it is not marked yet and lies
	 * more than timeGap seconds from the current last row, in either direction. A last row at 1000
	 * and a new message at 1300 give 300 > 240, so it is marked; a new message at 1200 gives 200
	 * and is not. With no marks or no rows, the message is always marked.
	 */
	void addTimeMark(MQTTChatMsg msg) {
		if (timeMarkIds.size() > 0 && messages.size() > 0) {
			long lastTime = ((MQTTChatMsg) messages.get(messages.size() - 1)).time;
			if (!timeMarkIds.contains(msg.id)) {
				if (Math.abs(msg.time - lastTime) > timeGap) {
					timeMarkIds.add(msg.id);
				}
			}
		}else {
			timeMarkIds.add(msg.id);
		}
	}

	/**
	 * Peer ids 10001 and 10000 get the cached service menu at once and a fresh copy loaded on a
	 * background thread. Any other id, including every id of 6 or more characters, gets the wider
	 * input and no side buttons.
	 */
	private void updateServiceBarForUser(String id) {
		if (id.length() < 6) {
			if (id.equals("10001")) {
				// 更新客服界面菜单
				setCustomerServicBarState(ServiceUtils.getChatServiceInfoCache());
				new Thread(new ChatServiceInfoLoader(this, id)).start();

			}else if (id.equals("10000")) {
				setCustomerServicBarState(ServiceUtils.getChatServiceInfoCache());
				new Thread(new ChatServiceInfoLoader(this, id)).start();

			}else {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputEdit.getLayoutParams();
				lp.width = Utils.getRealPixel2(429);
				inputEdit.setLayoutParams(lp);
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
			}
		}else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputEdit.getLayoutParams();
			lp.width = Utils.getRealPixel2(429);
			inputEdit.setLayoutParams(lp);
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Downloads the image at url for the row at position; ChatDownloadImageListener receives the
	 * result.
	 */
	void loadChatImage(String url, int position) {
		fileLoader.loadImage(url, position, new ChatDownloadImageListener(this));
	}

	/**
	 * A missing name, including the literal text "null", falls back to the cached peer name and
	 * then to the peer id. Cached icons for both sides are applied at once, and UserInfoLoader is
	 * then asked about each user.
	 */
	private void refreshPeerInfo(String name, String loginName) {
		if (name == null || name.length() == 0 || name.equals("null")) {
			MQTTChatUser chatUser = new MQTTChatUser();
			chatUser.id = chatUserId;
			User.getUserInfo(chatUser, false);
			if (chatUser != null && chatUser.name != null && chatUser.name.length() > 0) {
				userName = chatUser.name;
			}else {
				userName = chatUserId;
			}
		}else {
			userName = name;
		}
		titleView.setText(userName);

		MQTTChatUser nameUser = new MQTTChatUser();
		nameUser.id = chatUserId;

		User.getUserInfo(nameUser, false);
		if (nameUser != null && nameUser.icon != null) {
			userIconUrl = nameUser.icon;
			setUserIcon(nameUser.icon);
		}

		UserInfoLoader.getUserInfo(nameUser);

		MQTTChatUser user = new MQTTChatUser();
		user.id = loginUserId;

		User.getUserInfo(user, false);

		if (user != null) {
			if (user.sellerIcon != null) {
				sellerIconUrl = user.sellerIcon;
				setUserIcon(user.sellerIcon);
			}
		}

		UserInfoLoader.getUserInfo(user);
	}

	/**
	 * Showing hides the keyboard first and runs ShowTitleRunnable 200 ms later; hiding takes
	 * effect at once.
	 */
	void toggleMoreList(boolean visible) {
		if (visible) {
			hideKeyboard();
			handler.postDelayedRunnable(new ShowTitleRunnable(this), 200);
		}else {
			moreList.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds photoMsgs from scratch with every message that has an image and media type photo; a
	 * null array leaves it empty.
	 */
	private void collectPhotoMsgs(MQTTChatMsg[] msgs) {
		photoMsgs.clear();

		if (msgs != null) {
			for (MQTTChatMsg msg : msgs) {
				if (!TextUtils.isEmpty(msg.image) && msg.mediaType.equals("photo")) {
					photoMsgs.add(msg);
				}
			}
		}
	}

	/**
	 * Returns null when path is null or bound is below 1; otherwise it returns what scaleImage
	 * gives, either a scaled cached copy or the original path.
	 */
	String getScaledPath(String path, int bound) {
		String scaled = null;
		if (path != null && bound >= 1) {
			scaled = scaleImage(path, bound);
		}
		return scaled;
	}

	/**
	 * Adds the emoji panel under the input bar, hidden; callers make it visible.
	 */
	final void initEmojiPage() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
		emojiPage = new EmojiPage(getContext());
		bottomContainer.addView(emojiPage, layoutParams);
		emojiPage.setVisibility(View.GONE);
		emojiPage.setOnItemChooseListener(emojiChooseListener);
	}

	/**
	 * Opens the browser at the selected photo's position among photoMsgs, or at 0 when that photo
	 * is not found or the index is past the end.
	 */
	void showImageBrowser(MQTTChatMsg msg) {
		ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(getContext());
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.drawable.menu_animation_alpha_in);
		imageBrowser.startAnimation(anim);

		int index = prepareImageInfos(msg.id);

		imageBrowser.setDownloadDir(Utils.getSdcardPath()
				+ "/YYSeller/appdata/chatrec");

		if (index >= imageInfos.length) {
			index = 0;
		}

		if (imageInfos != null) {
			imageBrowser.setImages(imageInfos, index);
		}

		Main.getInstance_2().popupPage(imageBrowser);
	}

	/**
	 * Type 1 marks an outgoing message, and time is in Unix seconds. The message goes to
	 * MessageManager first, is then added to the list through postMsg, and the input is cleared
	 * last.
	 */
	void sendText(String editText) {
		MQTTChatMsg msg = new MQTTChatMsg();
		msg.type = 1;
		msg.status = 2;
		msg.content = editText;
		MQTTChatUser user = new MQTTChatUser();
		user.id = chatUserId;
		msg.id = MQTTChat.getInstance().buildMsgId();
		msg.user = user;
		msg.time = System.currentTimeMillis() / 1000;
		sendMsg(msg);

		postMsg(msg);
		inputEdit.setText("");
	}

	/**
	 * Reads the stored record and picks the part to show. It marks unread messages (status 3) as
	 * read (status 2), fills timeMarkIds, saves the new statuses on a background thread, sets
	 * lastMsg to the newest shown message and rebuilds photoMsgs. It returns null when there is no
	 * record.
	 */
	private MQTTChatMsg[] loadRecentMsgs(String loginId, String peerId) {
		historyMsgs = MQTTChat.getMsgRecord(loginId, peerId);

		// A record of up to historyPageSize messages is shown whole, and hasNewMsgs records
		// whether any of them were unread.
		if (historyMsgs != null && historyMsgs.length <= historyPageSize) {
			for (int i = 0; i < historyMsgs.length; i++) {
				if (historyMsgs[i].status == 3) {
					historyMsgs[i].status = 2;
					hasNewMsgs = true;
				}
				if (i == 0) {
					timeMarkIds.add(historyMsgs[i].id);
				}else {
					if (i < historyMsgs.length && Math.abs(historyMsgs[i].time - historyMsgs[i - 1].time) > timeGap) {
						timeMarkIds.add(historyMsgs[i].id);
					}
				}
			}

			updateMsgsInDb(historyMsgs);

			lastMsg = historyMsgs[historyMsgs.length - 1];

			collectPhotoMsgs(historyMsgs);
			return historyMsgs;
		} else if (historyMsgs != null && historyMsgs.length > historyPageSize) {
			// Example with 12 messages and a page of 5. Unread messages at 8 and 10 start the view
			// at 6 and show 6 messages. A single unread at 11 gives 9, but 12 - 9 < 5, so the view
			// starts at 7. No unread message also starts at 7, while a single unread at index 0
			// leaves 0 and shows all 12.
			int newMsgIndex = 0;
			int amount = historyMsgs.length;
			boolean hasNewMsg = false;
			// Walking downward leaves newMsgIndex at the earliest unread message and marks every
			// unread message as read.
			for (int i = historyMsgs.length - 1; i >= 0; i--) {
				if (historyMsgs[i].status == 3) {
					hasNewMsg = true;
					// markAs read
					historyMsgs[i].status = 2;
					newMsgIndex = i;
				}
			}

			// 有未读消息时，从最早的未读消息往前两条开始加载；没有未读消息时，加载最后一页。
			if (newMsgIndex == 0) {
				if (!hasNewMsg) {
					newMsgIndex = amount - historyPageSize;
				}
			} else {
				if (newMsgIndex - 2 >= 0) {
					newMsgIndex = newMsgIndex - 2;
				}

				if (amount - newMsgIndex < historyPageSize) {
					newMsgIndex = amount - historyPageSize;
				}
			}
			// Copies from newMsgIndex to the end; the first copied message always gets a time
			// mark.
			MQTTChatMsg[] tmp = new MQTTChatMsg[amount - newMsgIndex];
			for (int i = newMsgIndex, j = 0; i < historyMsgs.length && j < tmp.length; i++, j++) {
				tmp[j] = historyMsgs[i];
				if (historyMsgs[i].status == 3) {
					historyMsgs[i].status = 2;
					hasNewMsgs = true;
				}
				if (i == newMsgIndex) {
					timeMarkIds.add(historyMsgs[i].id);
				}else {
					if (i < historyMsgs.length && Math.abs(historyMsgs[i].time - historyMsgs[i - 1].time) > timeGap) {
						timeMarkIds.add(historyMsgs[i].id);
					}
				}
			}

			updateMsgsInDb(tmp);

			lastMsg = tmp[tmp.length - 1];

			// photoMsgs is built from the whole record, not only the shown part, so the image
			// browser can reach older photos.
			collectPhotoMsgs(historyMsgs);
			return tmp;
		}
		return null;
	}

	/**
	 * Builds one ImageInfo per photo message, and entries with an empty image stay null. A local
	 * thumbnail file or an http thumbnail uses the message image; otherwise the entry gets the SD
	 * card path. Returns the index of selectedId, or 0 when it is absent.
	 */
	private int prepareImageInfos(String selectedId) {
		imageInfos = new ImageInfo[photoMsgs.size()];

		int result = 0;
		for (int i = 0; i < photoMsgs.size(); i++) {
			MQTTChatMsg msg = (MQTTChatMsg) photoMsgs.get(i);
			if (!TextUtils.isEmpty(msg.image)) {
				ImageInfo imageInfo = new ImageInfo();
				File imageFile = new File(msg.thumb);
				if (imageFile.exists() || msg.thumb.startsWith(httpPrefix)) {
					imageInfo.image = msg.image;
				}else {
					imageInfo.image = Utils.getSdcardPath();
				}
				imageInfos[i] = imageInfo;
				if (selectedId.equals(((MQTTChatMsg) photoMsgs.get(i)).id)) {
					result = i;
				}
			}
		}
		return result;
	}

	/**
	 * Keeps the original path when the image fits within w on both sides and needs no rotation.
	 * Otherwise it decodes the image at w, scales it and writes a quality-90 JPEG into the image
	 * cache, returning that file's path. If writing fails, the original path is returned.
	 */
	private String scaleImage(String path, int w) {
		Bitmap bitmap = null;
		FileOutputStream out = null;

		int rotation = Utils.getJpgRotation(path) % 360;

		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without loading any pixels.
		BitmapFactory.decodeFile(path, op);

		if (op.outWidth > w || op.outHeight > w || rotation != 0) {
			bitmap = Utils.decodeFile(path, w);

			if (bitmap != null) {
				String imageCachePath = Utils.getSdcardPath()
						+ "/YYSeller/appdata/imageCahe";
				File dir = new File(imageCachePath);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				Bitmap scaledBitmap = Utils.scaleBitmap(bitmap, w);
				System.gc();

				// The whole source path, without its extension, is placed under the cache
				// directory, so the subdirectories taken from the source path are made first.
				String imagePath = Utils.getSdcardPath()
						+ "/YYSeller/appdata/imageCahe"
						+ path.substring(0, path.lastIndexOf('.')) + ".img";

				try {
					// For /storage/DCIM/a.jpg the copy goes to the cache directory followed by
					// /storage/DCIM/a.img.
					new File(imagePath).getParentFile().mkdirs();
					out = new FileOutputStream(imagePath);
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					path = imagePath;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return path;
	}

	/**
	 * Before the first layout, bottomContainer has height 0, so the mask falls back to 100 scaled
	 * pixels.
	 */
	private void updateBlackUi() {
		isBlackUser = Configure.getIsBlackUser(chatUserId);

		int bottomHeight = bottomContainer.getHeight();
		if (bottomHeight < Utils.getRealPixel2(100)) {
			bottomHeight = Utils.getRealPixel2(100);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
		blackMask.setLayoutParams(layoutParams);
		blackMask.setVisibility(isBlackUser ? View.VISIBLE : View.GONE);
	}

	/**
	 * Every send also calls reportReply, which reports at most once per page.
	 */
	void sendMsg(MQTTChatMsg msg) {
		MessageManager.getInstance(chatUserId).send(msg);
		reportReply();
	}

	/**
	 * A record that yields exactly one message sets historyEnd and takes lastMsgTime from it.
	 * While MQTT is disconnected, the spinner replaces the status button. The unread count, the
	 * pending-message tip and the open-page report follow.
	 */
	private void loadHistory() {
		PLog.out("getHistoryMsg start -" + System.currentTimeMillis());
		MQTTChatMsg[] recentMsgs = loadRecentMsgs(loginUserId, chatUserId);
		initChatMsg(recentMsgs);

		if (recentMsgs != null && recentMsgs.length == 1) {
			historyEnd = true;
			// we init the lastMsgTime
			if (messages.size() > 0) {
				lastMsgTime = ((MQTTChatMsg) messages.get(messages.size() - 1)).time;
			}
		}

		if (!MQTTChat.getInstance().isConnected()) {
			if (sendingProgress != null) {
				sendingProgress.setVisibility(View.VISIBLE);
				statusButton.setVisibility(View.GONE);
			}
		}

		updateUnreadCount();

		pendingInfo = AppInfo.getPendingMsg(chatUserId);
		setPendingInfo(pendingInfo);

		reportOpenMsgPage();
		
		PLog.out("updateIsBlackUser end -" + System.currentTimeMillis());
	}

	/**
	 * Counts unread messages across all chats of the login user: 7 shows 消息(7), 150 shows 消息(99+),
	 * and 0 shows the plain label.
	 */
	final void updateUnreadCount() {
		int unreadCount = MQTTChat.getUnreadMsgCount(Configure.getLoginUid());
		if (unreadCount > 0) {
			if (unreadCount > 99) {
				messageTabButton.setText("消息(99+)");
			}else {
				messageTabButton.setText("消息(" + String.valueOf(unreadCount)
						+ ")");
			}
		}else {
			messageTabButton.setText("消息");
		}
	}

	/**
	 * Without RECORD_AUDIO permission, only a toast is shown. Otherwise the overlay appears and a
	 * new Recorder runs on its own thread through SoundSendRunnable; finishRecording or
	 * cancelRecording ends it.
	 */
	final void startRecording() {
		if (Utils.checkPermission(getContext(), "android.permission.RECORD_AUDIO")) {
			recordOverlay.setVisibility(View.VISIBLE);
			recorder = new Recorder();
			new Thread(new SoundSendRunnable(this, recorder)).start();
		}else {
			Toast.makeText(getContext(), "录音权限已被禁止,请开启后再使用语音", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs LoadMoreRunnable after 500 ms.
	 */
	final void getHistoryFromLocal() {
		handler.postDelayedRunnable(new LoadMoreRunnable(this), 500);
	}

	/**
	 * Once allHistoryLoaded is set, a pull only shows a toast and closes the refresh header.
	 * Otherwise a loader thread starts, unless one is already running.
	 */
	final void getHistoryFromServer() {
		if (allHistoryLoaded) {
			Toast.makeText(getContext(), "已加载全部记录", Toast.LENGTH_SHORT).show();
			listView.pullToRefreshFinish();
		} else {
			if (!historyLoading) {
				historyLoading = true;
				new Thread(new MsgHistoryLoader(this)).start();
			}
		}
	}

	/**
	 * Creates the voice folder if needed and names the clip from the current time to the second
	 * plus a random number below 100000, giving for example <14-digit time>_4821.spx, so two clips
	 * in the same second rarely share a name.
	 */
	final String getSoundFileName() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String downloadDir = Utils.getSdcardPath() + "/YYSeller/appdata/voice";
		File dir = new File(downloadDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String name = format.format(new Date()) + "_"
				+ (int) (Math.random() * 100000);
		name = name.replaceAll(" ", "_").replaceAll(":", "_");
		String path = downloadDir + "/" + new File(name).getName()
				+ ".spx";

		return path;
	}

	/**
	 * Restores the press-to-talk look, then ends the recording.
	 */
	final void resetRecordButton() {
		pressToTalkButton.setBackgroundResource(R.drawable.chatpage_sound_touch_normal);
		pressToTalkButton.setText("按住 说话");
		pressToTalkButton.setTextColor(0xFF333333);
		finishRecording();
	}

	/**
	 * Stops the recorder, then posts its message when the clip was not cancelled and lasted at
	 * least 1 second. A clip under 1 second only shows a toast, and a cancelled clip of 1 second
	 * or more is dropped without a message.
	 */
	private void finishRecording() {
		recordOverlay.setVisibility(View.GONE);
		if (recorder != null) {
			recorder.stop();
			if (!recorder.isCanceled() && recorder.getDuration() >= 1) {
				MQTTChatMsg msg = recorder.getSendingMessage();
				System.out.println("send--" + System.currentTimeMillis());
				postMsg(msg);
			}else if (recorder.getDuration() < 1) {
				Toast.makeText(getContext(), "录音太短，请重新录音", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Hides the overlay and cancels the recorder without posting anything.
	 */
	final void cancelRecording() {
		recordOverlay.setVisibility(View.GONE);
		if (recorder != null) recorder.cancel();
	}

	/**
	 * Opens settings for the peer under the shown title; clearing history there is reported to
	 * ClearHistoryListener.
	 */
	final void openSettings() {
		ChatSettingPage settingPage = new ChatSettingPage(getContext());
		settingPage.setUserId(chatUserId, titleView.getText().toString());
		settingPage.setOnClearHistoryListener(new ClearHistoryListener(this));
		Main.getInstance_2().popupPage(settingPage, true);
	}

	/**
	 * While a clip plays, only rows whose sound path equals the playing file, or its local copy
	 * from fileLoader, are stopped. When nothing is playing, every visible sound row is stopped.
	 */
	final void stopPlayingSounds() {
		String path = null;
		if (player.isPlaying()) {
			path = player.getSpxFile();
		}

		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = listView.getChildAt(i);
			if (view instanceof SoundAction && view instanceof BaseAction) {
				MQTTChatMsg msg = ((BaseAction) view).getItemInfo();
				SoundAction soundAction = (SoundAction) listView.getChildAt(i);
				if (path != null) {
					if (!msg.sound.equals(path)
							&& !msg.sound.equals(fileLoader.getLocalPath(path)))
						continue;
				}
				soundAction.stop();
			}
		}
	}

	/**
	 * Reports once per page, and only when the loaded history held unread messages.
	 */
	private void reportOpenMsgPage() {
		if (!openMsgPageReported && chatUserId != null && hasNewMsgs) {
			openMsgPageReported = true;
			TongJi.openMSGPage(chatUserId);
		}
	}

	/**
	 * Reports once, and only when the newest message was received from the peer (type 2). The
	 * duration is the reply delay in seconds, so a message at 1000 answered at 1090 gives "90".
	 */
	private void reportReply() {
		if (!replyReported && chatUserId != null && lastMsg != null && lastMsg.type == 2) {
			replyReported = true;
			long replyTime = System.currentTimeMillis() / 1000;
			String duration = String.valueOf(replyTime - lastMsg.time);
			TongJi.replyMessage(chatUserId, duration);
		}
	}

	// hide keyboard
	final void hideKeyboard() {
		// keyboardShown is cleared first. Without a window token the input is not attached to a
		// window, and the hide request is skipped.
		keyboardShown = false;
		if (inputManager != null && inputEdit != null) {
			IBinder binder = inputEdit.getWindowToken();
			if (binder != null) {
				inputManager.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Closes the emoji and more panels first. toggleSoftInput would close a keyboard that is
	 * already open, so it is called only while keyboardShown is false.
	 */
	final void showKeyboard() {
		if (emojiPage != null && emojiPage.getVisibility() == View.VISIBLE) {
			emojiPage.setVisibility(View.GONE);
		}
		if (moreList != null && moreList.getVisibility() == View.VISIBLE) {
			moreList.setVisibility(View.GONE);
		}
		if (inputManager != null && inputEdit != null && !keyboardShown) {
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Drops only the three MQTT listeners; the manager, user-info and pending listeners stay until
	 * onClose.
	 */
	private void unregisterListeners() {
		if (MQTTChat.getInstance() != null) {
			MQTTChat.getInstance().removeConnectListener(connectListener);
			MQTTChat.getInstance().removeReceiveListener(receiveListener);
			MQTTChat.getInstance().removeBackgroundMsgReceiveListener(backgroundReceiveListener);
		}
		listenersAdded = false;
	}

	/**
	 * With service items, the record bar and input row are hidden, the side buttons shown and the
	 * service bar filled, and the input width goes back to 341. Without items, the input widens to
	 * 429 and the side buttons are hidden.
	 */
	final void setCustomerServicBarState(ChatServiceInfo chatServiceInfo) {
		if (chatServiceInfo != null
				&& chatServiceInfo.items != null
				&& chatServiceInfo.items.size() > 0) {
			// 设置客服状态栏
			recordBar.setVisibility(View.GONE);
			inputRow.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			showServiceBar(chatServiceInfo.items);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputEdit.getLayoutParams();
			lp.width = Utils.getRealPixel2(341);
			inputEdit.setLayoutParams(lp);
		}else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputEdit.getLayoutParams();
			lp.width = Utils.getRealPixel2(429);
			inputEdit.setLayoutParams(lp);
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the tip with the pending title when there are pending messages, though a null title
	 * leaves the tip as it is. With no pending messages the tip is hidden.
	 */
	final void setPendingInfo(PendingMsgInfo chatPendingMsgInfo) {
		pendingInfo = chatPendingMsgInfo;
		if (pendingInfo != null && pendingInfo.pendingMsgs != null && pendingInfo.pendingMsgs.size() > 0) {
			String title = pendingInfo.title;
			if (title != null) {
				showNewMsgTip(title);
			}
		}else {
			hideNewMsgTip();
		}
	}

	/**
	 * Downloads the icon at 100 scaled pixels; ImageCacheListener receives it.
	 */
	final void setUserIcon(String url) {
		imageDownloader.dnImg(url, Utils.getRealPixel2(100), new ImageCacheListener(this));
	}

	/**
	 * A non-empty array replaces the list, while an empty or null one keeps the current rows. In
	 * both cases any pinned message is added last with its time mark.
	 */
	public void initChatMsg(final MQTTChatMsg[] msgs) {
		if (msgs != null && msgs.length > 0) {
			messages.clear();

			for (MQTTChatMsg msg : msgs) {
				messages.add(msg);
			}

			if (pinnedMsg != null) {
				addTimeMark(pinnedMsg);
				messages.add(pinnedMsg);
			}
		}else {
			if (pinnedMsg != null) {
				addTimeMark(pinnedMsg);
				messages.add(pinnedMsg);
			}
		}

		// 客服会话首次打开时插入一条问候语
		if (chatUserId.length() < 6) {
			// For the two service peer ids, the greeting is added once. The help flag is cleared
			// before the message is stored, so later opens skip it. chatUserId must already be
			// set.
			if (chatUserId.equals("10001") || chatUserId.equals("10000")) {
				if (Configure.queryHelpFlag("chat_add_help_msg")) {
					Configure.clearHelpFlag("chat_add_help_msg");
					MQTTChatMsg tMsg = new MQTTChatMsg();
					tMsg.id = MQTTChat.getInstance().buildMsgId();
					tMsg.type = 2;
					tMsg.user.id = chatUserId;
					tMsg.status = 2;
					tMsg.mediaType = "text";
					tMsg.time = System.currentTimeMillis() / 1000;
					tMsg.content = "您好，我是小约，有什么可以为您服务？";
					MQTTChatMsgDb.add(tMsg, Utils.buildDbDir(Configure.getLoginUid()));
					messages.add(tMsg);
				}
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// Returns true only for a successful camera result with cameraPath set, even when the file
		// turns out to be missing; any other result returns false.
		boolean ret = true;

		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && cameraPath != null) {
			File cameraFile = new File(cameraPath);
			// The photo opens in a browser with a camera bar, and its send button goes to
			// ImageBrowserSendListener.
			if (cameraFile.exists()) {
				ImageBrowser imageBrowser = new ImageBrowser(getContext());
				imageBrowser.setBtnBarVisible(true);
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.drawable.menu_animation_alpha_in);
				imageBrowser.startAnimation(anim);
				Main.getInstance_2().popupPage(imageBrowser);
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.selected = true;
				imageInfo.image = cameraPath;
				imageBrowser.setImages(new ImageInfo[] { imageInfo }, 0);
				imageBrowser.showCameraBar();
				imageBrowser.setOnSendClickListener(new ImageBrowserSendListener(this, imageBrowser));
			}
		}else
			ret = false;

		return ret;
	}

	@Override
	public boolean onBack() {
		// Back closes the more list first, then the emoji panel; returning false passes the back
		// press on to the framework.
		boolean ret = true;

		if (moreList.getVisibility() == View.VISIBLE) {
			moreList.setVisibility(View.GONE);
		} else if (emojiPage != null && emojiPage.getVisibility() == View.VISIBLE) {
			emojiPage.setVisibility(View.GONE);
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public void onClose() {
		// Releases the downloader, player, file loader and cache, and recycles the three bitmaps.
		// It then stops events and queued handler callbacks and removes every listener the page
		// registered.
		super.onClose();
		
		if (imageDownloader != null) {
			imageDownloader.stopAll();
		}
		if (player != null && player.isPlaying()) {
			player.stop();
		}
		
		if (fileLoader != null) {
			fileLoader.shutdown();
		}
		if (memoryCache != null) {
			memoryCache.clear();
		}
		if (receivedIcon != null) {
			receivedIcon.recycle();
			receivedIcon = null;
		}
		if (sentIcon != null) {
			sentIcon.recycle();
			sentIcon = null;
		}
		
		Event.removeListener(eventListener);
		
		// Queued runnables are dropped before defaultAvatar is recycled.
		handler.removeCallbacksAndMessagesOnClose(null);
		
		if (defaultAvatar != null) {
			defaultAvatar.recycle();
			defaultAvatar = null;
		}
		
		unregisterListeners();
		
		hideKeyboard();
		
		UserInfoLoader.removeNetAccessListener(netAccessListener);
		MessageManager.removeOnSendMsgListener(sendMsgListener);
		MessageManager.removeOnLoadFileListener(loadFileListener);
		
		AppInfo.removePendingMsgUpdateListener(pendingUpdateRunnable);
	}

	@Override
	public void onRestore() {
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	public void onResume() {
		super.onResume();
		pausedFlag = false;
		// Scrolls to the newest row 200 ms after resuming.
		handler.postDelayed(new ScrollToBottomRunnable(this), 200);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A drop in height is taken as the keyboard opening, which also puts the voice toggle back
		// in place of the keyboard switch. Any other size change counts as the keyboard being
		// closed.
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldh > h) {
			keyboardShown = true;
			if (keyboardSwitchButton != null && voiceToggleButton != null) {
				if (keyboardSwitchButton.getVisibility() == View.VISIBLE) {
					voiceToggleButton.setVisibility(View.VISIBLE);
					keyboardSwitchButton.setVisibility(View.GONE);
				}
			}
		}else {
			keyboardShown = false;
		}
	}

	@Override
	public void onStart() {
		// After the first start, a non-empty list gets only the stored messages newer than its
		// last row, and an empty one is rebuilt from the record. Listeners dropped by onStop are
		// added back here.
		super.onStart();

		if (!firstStart) {
			// 如果从历史初始化数据时消息记录为大于0的值，则在onStart时刷新消息。
			if (messages != null && messages.size() > 0) {
				// Example: the rows end with B and the record gives A, B, C, D, so C and D are
				// appended. If B is not in the record, nothing is appended.
				MQTTChatMsg[] recentMsgs = loadRecentMsgs(loginUserId, chatUserId);
				if (recentMsgs != null) {
					boolean isAdd = false;
					for (int i = 0; i < recentMsgs.length; i++) {
						if (isAdd) {
							messages.add(recentMsgs[i]);
						}
						if (!isAdd && recentMsgs[i].id.equals(((MQTTChatMsg) messages.get(messages.size() - 1)).id)) {
							isAdd = true;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}else {
				if (loginUserId != null && chatUserId != null) {
					initChatMsg(loadRecentMsgs(loginUserId, chatUserId));
				}
			}
		}

		UserInfoLoader.addNetAccessListener(netAccessListener);
		MessageManager.setOnSendMsgListener(sendMsgListener);
		MessageManager.setOnLoadFileListener(loadFileListener);

		// listenersAdded keeps this from adding the MQTT listeners a second time after setupChat.
		if (!listenersAdded && backgroundReceiveListener != null) {
			MQTTChat.getInstance().addConnectListener(connectListener);
			MQTTChat.getInstance().addBackgroundMsgReceiveListener(backgroundReceiveListener);
			if (chatUserId != null) {
				MQTTChat.getInstance().addReceiveListener(receiveListener, chatUserId);
			}
			listenersAdded = true;
		}

		if (chatUserId != null && chatUserId.length() > 0) {
			updateBlackUi();
		}

		setPendingInfo(pendingInfo);
		// Cleared last, so the very first start skips the reload above.
		firstStart = false;
	}

	@Override
	public void onStop() {
		// Switches the list off always-scroll, hides the tip and the keyboard, and drops the MQTT
		// listeners; onStart adds them back.
		super.onStop();

		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

		hideNewMsgTip();

		hideKeyboard();

		unregisterListeners();

		pausedFlag = true;
	}

	@Override
	public void setParams(HashMap params) {
		// Needs a non-empty receiver_id; without one the page closes itself. A logged-in user
		// starts the chat at once. Otherwise a login page is shown, and its LoginListener is given
		// the peer id and name.
		if (params != null) {
			String talkId = (String) params.get("receiver_id");
			String name = (String) params.get("receiver_name");

			if (talkId != null && talkId.length() > 0) {
				String loginId = Configure.getLoginUid();
				if (loginId != null && loginId.length() > 0) {
					setUserId(talkId, loginId, name, Configure.getNickname());
				}else {
					LoginPage loginPage = new LoginPage(getContext());
					loginPage.setPhoneNum(Configure.getLoginPhoneNum());
					loginPage.setOnLoginListener(new LoginListener(this, loginPage, talkId, name));
					handler.postRunnable(new ShowLoginPageRunnable(this, loginPage));
				}
			}else {
				Main.getInstance_2().closePopupPage(this);
			}
		}
	}

	public void setUserId(String talkId, String loginId, String name, String loginName) {
		// Chatting with oneself shows an alert whose dismissal goes to PopupDismissListener. Any
		// other peer starts the chat through ChatStartRunnable after 200 ms, and the service bar
		// is set for the peer in both cases.
		this.chatUserId = talkId;
		this.loginUserId = loginId;

		if (chatUserId.equals(loginUserId)) {
			AlertDialog alert = new AlertDialog(getContext());
			alert.setText(null, "不能和自己聊天");
			alert.setPositiveButton("确定", null);
			alert.setOnDismissListener(new PopupDismissListener(this));
			alert.show();
		} else {
			handler.postDelayed(new ChatStartRunnable(this, name, loginName), 200);
		}

		updateServiceBarForUser(talkId);

	}

	/**
	 * Stores a message in the login user's message store.
	 */
	final void saveMsg(MQTTChatMsg msg) {
		MQTTChatMsgDb.add(msg, Utils.buildDbDir(Configure.getLoginUid()));
	}

	/**
	 * Appends received messages on the UI thread, with their time marks; photos also go to the
	 * image browser list, and the newest one becomes lastMsg for the reply report.
	 */
	final void appendMsgs(MQTTChatMsg[] msgs) {
		if (msgs == null || msgs.length == 0) {
			return;
		}
		for (MQTTChatMsg msg : msgs) {
			// addTimeMark runs before the add because it compares the message with the current
			// last row.
			addTimeMark(msg);
			messages.add(msg);
			if (!TextUtils.isEmpty(msg.image) && "photo".equals(msg.mediaType)) {
				photoMsgs.add(msg);
			}
			lastMsg = msg;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * A row of the message list.
	 */
	interface BaseAction extends View.OnClickListener {
		public void setIcon(Bitmap icon);

		public void setMessageState(MessageState state);

		public MQTTChatMsg getItemInfo();

		public void setMqttChatMsg(MQTTChatMsg msg);

		public void dispalyTime(boolean display);
	}

	/**
	 * A row that shows a downloaded image.
	 */
	interface ImageAction {
		public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap);

		public void onProgress(MQTTChatMsg msg, int progress, int total);

		public void onProgressFinish(MQTTChatMsg msg);
	}

	/**
	 * A row that plays a voice clip.
	 */
	interface SoundAction {
		public void play();

		public void stop();

		public void updateSoundLength(int length);
	}

	enum MessageState {
		NORMAL, SENDING, SEND_FAIL, LOADING, LOAD_FAIL
	}
}
