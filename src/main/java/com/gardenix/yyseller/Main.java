/*
 * Root view of the seller app that sets up the whole session when it is built: it reads
 * configuration, configures window and WebView flags, image cache, statistics and proxies, then
 * picks the first page from the login state and the launch intent. It then starts the push service
 * and the chat monitor and watches the home key and the network. startMode is written by
 * queryStartBy and read right after, both in the constructor and in onNewIntent. progressDialog is
 * shared by logout and parseQRCode. openLink is the central router that sends every link to a web
 * popup, an outside activity or an internal page. onLogin and notifyForceOffline start and stop
 * the same push and chat services.
 */
package com.gardenix.yyseller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.MQTTConnection;
import com.gardenix.common.mqttchat.PushMsgClient;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.position.OnListener;
import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.common.statistics.MTAStat;
import com.gardenix.common.statistics.SendTongji;
import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.webview.WebResourceCache;
import com.gardenix.common.webview.WebViewPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.PluginBase;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.services.appupdate.AppUpdateClient;
import com.gardenix.services.appupdate.AppUpdateClient.OnCheckUpdateListener;
import com.gardenix.services.updateresource.CheckUpdate;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.NetworkMonitor;
import com.gardenix.utils.Utils;
import com.gardenix.utils.WebViewProxySetting;
import com.gardenix.utils.dn.DnFile;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends PluginBase {
	/**
	 * Menu ids run 1 to 4. onCreateOptionsMenu adds only MENU_EXIT, while onOptionsItemSelected
	 * handles all four.
	 */
	public static final int MENU_DEMO = 1;						//演示菜单
	public static final int MENU_EXIT = MENU_DEMO+1;			//退出菜单
	public static final int MENU_ABOUT = MENU_EXIT+1;			//关于
	public static final int MENU_LOG = MENU_ABOUT+1;			//运行日志

	/**
	 * Start modes run 0 to 2. queryStartBy only ever assigns STARTBY_USER or
	 * STARTBY_ACTION_MSGLIST.
	 */
	public static final int STARTBY_USER = 0;
	public static final int STARTBY_NOTIFICATION = STARTBY_USER+1;
	public static final int STARTBY_ACTION_MSGLIST = STARTBY_NOTIFICATION+1;

	/**
	 * ACTION_START_PUSH is matched in handleLaunchIntent. ACTION_MSGLIST is matched by
	 * queryStartBy and is also set on the notification intent built in updateMsgNotification.
	 */
	public static final String ACTION_START_PUSH = "poco.yuepai.push";
	public static final String ACTION_MSGLIST = "poco.yuepai.msglist";

	/**
	 * exitPending is set by the first back press in confirmExit and cleared again by exitResetTask
	 * after 3 seconds. onStart clears inBackground.
	 */
	protected boolean exitPending = false;
	protected boolean inBackground = false;
	
	TextView debugLabel;
	Handler handler = new Handler();
	/**
	 * onStart removes this task from handler, so it can only be cancelled if it was posted on this
	 * same handler.
	 */
	Runnable autoExitTask = new AutoExitTask(this);

	/**
	 * Shared by logout and parseQRCode; each of them dismisses any earlier dialog before showing a
	 * new one.
	 */
	ProgressDialog progressDialog;

	/**
	 * Each of the three constructors finishes in initLayers, so the setup runs however the view is
	 * inflated.
	 */
	public Main(Context context) {
		super(context);
		initLayers(context);
	}

	public Main(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayers(context);
	}

	public Main(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayers(context);
	}

	private void initLayers(Context context) {
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException here.
		Activity activity = (Activity)context;

		try {
			// Reflection lets this run on platforms without the flag. getField then throws instead
			// of returning null, and the empty catch skips hardware acceleration.
			Field FLAG_HARDWARE_ACCELERATED = WindowManager.LayoutParams.class.getField("FLAG_HARDWARE_ACCELERATED");
			if( FLAG_HARDWARE_ACCELERATED != null ) {
				int value = FLAG_HARDWARE_ACCELERATED.getInt(null);
				Method setFlags = Window.class.getMethod("setFlags", int.class, int.class);
				if( setFlags != null ) {
					setFlags.invoke(activity.getWindow(), value, value);
				}
			}
		} catch(Exception e) {

		}

		// One second after setup, the activity's intent is replaced with an empty one, so later
		// getIntent calls no longer see the launch action and extras. The launch intent itself is
		// read synchronously below, before this task runs.
		handler.postDelayed(new Runnable() {
			public void run() {
				Activity activity = (Activity)getContext();
				if (activity != null) {
					activity.setIntent(new Intent());
				}
			}
		}, 1000);

		try {
			// Turns WebView remote debugging on only when the app's FLAG_DEBUGGABLE bit is set.
			// Where the static method is missing, the exception is swallowed.
			Method set_web_contents_debuggable = WebView.class.getMethod("setWebContentsDebuggingEnabled", boolean.class);
			if( set_web_contents_debuggable != null ) {
				PLog.out("web debug mode");
				set_web_contents_debuggable.invoke(null, (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
		} catch(Exception e) {

		}

		setBackgroundColor(0xffffffff);

		Intent intent = activity.getIntent();

		Utils.init((Activity)context);
		try {
			// A failed read is only logged; the Configure calls that follow run on whatever state
			// Configure already holds.
			Configure.readConfig(context);
		} catch (Exception e) {
			PLog.out("读配置文件失败");
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// The label must exist before proxySetting(null) below, because proxySetting writes to it
		// in debug, beta and dev modes.
		debugLabel = new TextView(getContext());
		debugLabel.setTextColor(0xffff0000);
		debugLabel.setText("开发者模式");
		addView(debugLabel, params);
		debugLabel.setVisibility(View.GONE);

		proxySetting(null);

		DnFile.setDefaultCachePath(Utils.getSdcardPath() + "/YYSeller/local/pageimgcache");
		// 20 << 20 is 20 × 1,048,576 = 20,971,520 bytes, that is a 20 MiB cache, downloaded by 3
		// threads.
		DnFile.setDefaultCacheSize(20 << 20);
		DnFile.setDefaultThreadPool(3);

		CheckUpdate.getInstance().update();

		TongJi.init_TongJi(context);
		new Thread(new LiveAndClearCacheTask(this)).start();
		handler.post(new SdcardCheckTask(this));

		// One second later, and only when logged in, the PAGE_MY page is loaded on a background
		// thread; the returned page is not kept here.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (Configure.isLogin()) {
					new Thread() {
						public void run() {
							PageLoader.loadPage(PageLoader.PAGE_MY, getContext());
						};
					}.start();
				}
			}
		}, 1000);

		// Must run before the startMode check below, since it is what sets startMode for this
		// intent.
		queryStartBy(intent);

		AppInfo.checkAPPStatus();
		ThirdPartyStat.initStat(context);
		MTAStat.initStat(context);

		// On a normal start, a logged-in user gets the home page (1250041). Otherwise page 17 is
		// cast to LoginPage, the stored phone number is filled in, and a listener is attached.
		if (startMode == STARTBY_USER) {
			if (Configure.isLogin()) {
				openHomePage();
			} else {
				LoginPage loginPage = (LoginPage)setActivePage(17, null);
				loginPage.setPhoneNum(Configure.getLoginPhoneNum());
				loginPage.setOnLoginListener(new LoginHomeOnlyListener(this));
			}

			// When the launch intent was not consumed, the intro pages show on first run or when
			// the stored appVersion differs from the current version without suffix, for example
			// "2.1.0" against "2.2.0". A null appVersion skips that comparison. Otherwise the
			// welcome page pops up and ClosePopupAndCheckUpdate runs after 3000 ms.
			if (!handleLaunchIntent(intent)) {
				if (Configure.isFirstRun() || (Configure.appVersion != null && !Configure.appVersion.equals(Utils.getAppVersionNoSuffix(context)))) {
					IntroPage guidePage = new IntroPage(context);
					guidePage.setImageResources(new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 });
					guidePage.setCompleteListener(new IntroDismissTask(this, guidePage));
					popupPage(guidePage);
				} else {
					IPage bannerPage = PageLoader.loadPage(PageLoader.PAGE_WELCOME, context);
					popupPage(bannerPage);
					handler.postDelayed(new ClosePopupAndCheckUpdate(this, bannerPage), 3000);
				}
			}
		} else {
			// Only STARTBY_ACTION_MSGLIST is acted on; any other mode does nothing here.
			switch (startMode) {
			case STARTBY_ACTION_MSGLIST:
				openChatList();
				break;
			}

		}

		// Called on every start; both only connect when a login uid is stored.
		openPushService();
		startChatMsgMonitor();

		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The listener is registered before check so that the result reaches it; onRelease sets it
		// back to null.
		CheckUpdate.getInstance().setResourceUpdateListener(resourceUpdateListener);
		CheckUpdate.getInstance().check(context);

		// Built on the application context; onRelease detaches its listener and stops it.
		homeWatcher = new HomeWatcher(context.getApplicationContext());
		homeWatcher.setOnHomePressedListener(new HomeKeyListener(this));
		homeWatcher.startWatch();
		NetworkMonitor.getInstance().startMonitor(context);
	}

	/**
	 * title_type is passed straight to showTopBar; openLink uses 2 for inner_web links and 0 for
	 * untyped links.
	 */
	private void openWebPopup(String url, int title_type) {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_WEB, getContext());
		page.callMethod("loadUrl", url);
		page.callMethod("setPopupPage", true);
		page.callMethod("setBottomBarVisible", false);
		page.callMethod("showTopBar", title_type);
		popupPage(page);
	}

	/**
	 * Returns true when the intent was consumed. A push action always counts as consumed, even
	 * with no extras or no type, so the constructor then skips the intro and welcome pages. A VIEW
	 * intent counts only when its scheme is yueseller, and then the whole URI string goes to
	 * openLink.
	 */
	private boolean handleLaunchIntent(Intent intent) {
		Bundle bundle = intent.getExtras();

		String action = intent.getAction();
		PLog.out("debug", "启动方式 action:" + action);
		if (action != null) {
			if (action.equals(ACTION_START_PUSH)) {
				if (bundle == null) {
					return true;
				}

				String type = bundle.getString("type");
				PLog.out("debug", "启动方式 type:" + type);
				if (type == null) {
					return true;
				}

				Bundle paramList = bundle.getBundle("paramlist");

				if (type.equals("chat")) {
					openChatList();
				} else if (type.equals("web")) {
					if (paramList == null) {
						return true;
					}

					String url = paramList.getString("url");
					if (url != null && url.length() > 0) {
						openLink(url);
					}
				}

				return true;
			} else if (action.equals("android.intent.action.VIEW")) {
				// The BROWSABLE category is only logged; it does not change the routing.
				Set<String> categories = intent.getCategories();
				if (categories != null) {
					if (categories.contains("android.intent.category.BROWSABLE")) {
						PLog.out("start by browser");
					}
				}

				Uri uri = intent.getData();
				if (uri != null) {
					String scheme = uri.getScheme();
					if (scheme.equals("yueseller")) {
						String url = uri.toString();
						openLink(url);

						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * True only when external storage is mounted, Configure has a save path, and that path is
	 * writable.
	 */
	final boolean isSdcardWritable() {
		boolean ret = false;
		String storage_state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(storage_state)) {
			String save_path = Configure.getSavePath();
			if (save_path != null) {
				ret = new File(save_path).canWrite();
			}
		}
		return ret;
	}

	/**
	 * All three accessors return the same PluginBase singleton cast to Main. The cast fails if the
	 * singleton is some other plugin.
	 */
	public static Main getInstance() {
		return getMainInstance();
	}

	public static Main getMainInstance() {
		return (Main)PluginBase.getInstance();
	}

	public static Main getInstance_2() {
		return getMainInstance();
	}

	@Override
	protected IPage createPage(int pageId, Object[] params) {
		// Creating a page and activating it are one step here: the new page becomes the active
		// page.
		return setActivePage(pageId, params);
	}

	@Override
	protected IPage createPageView(int pageId) {
		// Asks for a collection before a new page view is built; System.gc is only a hint to the
		// runtime.
		System.gc();
		return PageLoader.loadPage(pageId, getContext());
	}
	
	public void callJs(String param, Map valueMap) {
		// Forwards to the current WebViewPage if there is one; otherwise the call has no effect.
		IPage webPage = getPage(WebViewPage.class);
		if (webPage != null) {
			webPage.callMethod("callJs", param, valueMap);
		}
	}

	public void checkAppUpdate() {
		checkAppUpdate(null);
	}

	public void checkAppUpdate(OnCheckUpdateListener listener) {
		// A new AppUpdateClient is made on every call; the one-argument overload without a
		// listener passes null.
		AppUpdateClient updateClient = new AppUpdateClient(getContext());
		updateClient.setOnCheckFinishListener(listener);
		updateClient.checkUpdate();
	}

	/**
	 * Only the entries directly inside the internal files directory and the sdcard temp and cache
	 * folders are deleted. File.delete fails on non-empty directories, so such subfolders stay.
	 */
	public void clearLocalCacheFile() {
		Context context = getContext();
		if(context != null) {
			String export_dir = context.getFilesDir().getAbsolutePath();
			File exportFolder = new File(export_dir);
			File[] fileList = exportFolder.listFiles();
			if(fileList != null) {
				for (File file : fileList) {
					file.delete();
				}
			}
		}

		File exportFolder = new File(Utils.getSdcardPath() + "/YYSeller/appdata/temp");
		if (exportFolder.exists()) {
			File[] exportFileList = exportFolder.listFiles();
			if (exportFileList != null) {
				for (File file : exportFileList) {
					file.delete();
				}
			}
		}

		exportFolder = new File(Utils.getSdcardPath() + "/YYSeller/appdata/cache");
		if (exportFolder.exists()) {
			File[] exportFileList = exportFolder.listFiles();
			if (exportFileList != null) {
				for (File file : exportFileList) {
					file.delete();
				}
			}
		}
	}

	public void clearMsgNotification() {
		NotificationManager notifyManager = (NotificationManager)getContext().getSystemService(Activity.NOTIFICATION_SERVICE);
		// 1001 is the same id that updateMsgNotification posts under, so this removes that
		// notification.
		notifyManager.cancel(1001);
	}

	private Runnable exitResetTask = new ResetFlagTask(this);

	/**
	 * The first press shows a toast, sets exitPending and schedules the reset 3000 ms later. A
	 * second press inside that window calls exit. A press after the reset starts the cycle again.
	 */
	public void confirmExit(final Context context) {
		if (!exitPending) {
			Toast.makeText(context, "再按一次返回键将退出应用", Toast.LENGTH_SHORT).show();
			exitPending = true;
			new Handler().postDelayed(exitResetTask, 3000);
		} else {
			exit();
		}
	}

	public void exit() {
		// The configuration is saved before the activity is finished, so settings survive the
		// exit.
		Configure.saveConfig(getContext());
		((Activity)getContext()).finish();
	}

	public void logout(String userID, String token) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = ProgressDialog.show(getContext(), "", "正在退出...");

		// The logout request runs on its own thread with the token and uid, so the UI thread only
		// shows the dialog.
		new Thread(new LogoutTask(this, token, userID)).start();
	}

	public void notifyForceOffline() {
		// The uid and token are captured before clearLoginInfo erases them, so the dialog
		// listeners can still use them.
		final String userID = Configure.getLoginUid();
		final String token = Configure.getLoginToken();

		// Push and chat are stopped and the badge refreshed before the login is cleared and saved.
		// The web page is then told the new login state.
		stopPushService();
		stopChatMsgMonitor();
		notifyMsgNumberChanged();
		Configure.clearLoginInfo();
		Configure.saveConfig(getContext());
		updateJsLoginInfo();

		AlertDialog.Builder dialog = DialogUtils.getAlertDialog(getContext(), false);
		dialog.setTitle("提示");
		dialog.setMessage("另一个用户正在登录此账号，你已被强制下线");
		dialog.setPositiveButton("重新登录", new LoginDialogClickListener(this));
		dialog.setNegativeButton("确定", new LogoutOkListener(this, userID, token));
		dialog.setOnCancelListener(new LogoutCancelListener(this, userID, token));
		// Touching outside does not close the dialog; a cancel by the back key goes to
		// LogoutCancelListener.
		dialog.show().setCanceledOnTouchOutside(false);
	}

	public void notifyMsgNumberChanged() {
		// The badge shows the unread count of the currently stored login uid.
		BottomNavigationBar.updateMsgNumber(MQTTChat.getUnreadMsgCount(Configure.getLoginUid()));
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return super.onActivityKeyDown(keyCode, event);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return super.onActivityKeyUp(keyCode, event);
	}

	@Override
	public boolean onBack() {
		// The badge is refreshed on every back press, whether or not anything closes.
		notifyMsgNumberChanged();
		boolean pageBack = false;
		if(topPage != null)	{
			pageBack = topPage.onBack();
		}

		int currentPageId = getCurrentPage();
		// These are the page ids used by openMinePage, openHomePage, openChatList,
		// openBusinessPage and the login page. On one of them, with no popup open and the page not
		// handling back, back asks to exit.
		if(currentPageId == 1250003 || currentPageId == 1250041 || currentPageId == 1250001 || currentPageId == 1250002 || currentPageId == 17) {
			if(popupPage == null && !pageBack) {
				confirmExit(getContext());
				return true;
			}
		}

		// Elsewhere, an unhandled back first closes the top popup and only asks to exit when no
		// popup was closed. The method always returns true, so the activity never handles back
		// itself.
		if(!pageBack) {
			if(!closeTopPopup()) {
				confirmExit(getContext());
			}
		}
		return true;
	}

	@Override
	public void onClose() {
		PLog.out("YuePai onDestroy1");
		Configure.saveConfig(getContext());
		{
			Intent intent = new Intent(getContext(), SendTongji.class);
			// The screen size is sent as "width*height", for example "1080*1920". The statistics
			// service is started before the process is killed below.
			intent.putExtra("screen", Utils.getScreenW() + "*" + Utils.getScreenH());
			getContext().startService(intent);
		}
		PLog.out("YuePai onDestroy2");
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onClose();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu) {
		menu.add(3, MENU_EXIT, 3, "退出");
	}

	public void onLogin() {
		// Order matters: the push client learns of the new config, then chat and push start with
		// the new uid.
		PushMsgClient.notifyConfigChanged();
		startChatMsgMonitor();
		openPushService();
		
		String loginUid = Configure.getLoginUid();
		String dbPath = Utils.buildDbDir(loginUid);
		// The welcome message is added only when this user's message database is empty, so each
		// fresh account gets it once. Its status 3 is the status that updateMsgNotification
		// counts, and its time is in seconds.
		if (MQTTChatMsgDb.getMsgCount(dbPath) == 0) {
			MQTTChatMsg msg = new MQTTChatMsg();
			msg.id = "1234567890";
			msg.type = 2;
			msg.user.name = "约约小助手";
			msg.user.id = "10002";
			msg.status = 3;
			msg.mediaType = "text";
			msg.time = new Date().getTime() / 1000;
			msg.content = "欢迎来到约约，一个技能分享和变现的服务平台。\n在约约，你可以将技能和兴趣明码标价，将时间变成金钱。\n成为约约商家，将你的时间进行变现吧~";

			MQTTChatMsgDb.add(msg, dbPath);
		}
		
		AppInfo.checkAPPStatus();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The new intent is evaluated again: the message-list action opens the chat list, and then
		// push and VIEW actions go through handleLaunchIntent. The result of that call is not used
		// here.
		queryStartBy(intent);
		
		switch (startMode) {
		case STARTBY_ACTION_MSGLIST:
			openChatList();
			break;
		}
		handleLaunchIntent(intent);
		
		ShareReflect.getInstance(getContext()).sinaResponseHandle(intent);
	}

	@Override
	public void onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
		case MENU_DEMO:
			popupPage(new DemoPage(getContext()));
			break;
		case MENU_EXIT:
			exit();
			break;
		case MENU_ABOUT:
		{
			// The mode string is "preview" for debug with cache on, "debugurl" for debug with
			// cache off, and "release" otherwise.
			String strMsg;
			ConfigInfo config = Configure.getConfigInfo();
			if (config.boolDebugMode) {
				if (config.boolDebugCacheOnOff) {
					strMsg = "preview";
				} else {
					strMsg = "debugurl";
				}
			} else {
				strMsg = "release";
			}

			Utils.msgBox(getContext(), Utils.getAppVersion(getContext()) + "\n" + "webcache：" + WebResourceCache.getInstance().getPackageVersion(getContext()) + "\nmode:" + strMsg);
		}
			break;
		case MENU_LOG:
			Utils.msgBox(getContext(), PLog.getFileLog());
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRelease() {
		// Tear-down: popups and the top page are closed, views removed, the update listener
		// detached, chat stopped and the home watcher stopped.
		closeAllPopupPage();
		if(topPage != null)	{
			topPage.onClose();
		}
		removeAllViews();
		CheckUpdate.getInstance().setResourceUpdateListener(null);
		stopChatMsgMonitor();

		if (homeWatcher != null) {
			homeWatcher.setOnHomePressedListener(null);
			homeWatcher.stopWatch();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// Coming back from the background cancels the pending auto-exit before the base start
		// logic runs.
		if (inBackground) {
			inBackground = false;
			handler.removeCallbacks(autoExitTask);
		}

		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		PLog.out("YuePai onStop");
	}
	
	public void openBusinessPage() {
		setActivePage(1250002, null);
	}

	public void openCard(String url, boolean requerySelf) {
	}

	public void openChatList() {
		// When not logged in, the login page opens with operation "msg" instead of the chat list.
		if(Configure.isLogin()) {
			closeAllPopupPage();
			IPage page = setActivePage(1250001, null);
			page.callMethod("ChangeToChatList");
		} else {
			openLoginPage("msg");
		}
	}

	public void openChatPage(String userId, String userName) {
		String loginUid = Configure.getLoginUid();
		String loginUname = Configure.getNickname();
		// Proceeds only when a login uid is stored; without one nothing opens.
		if (loginUid != null && loginUid.length() > 0) {
			openChatPage(loginUid, userId, loginUname, userName);
		}
	}

	public void openChatPage(String loginUid, String userId, String loginUname, String userName) {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_CHAT, getContext());
		// setUserId takes the peer id first and the login uid second, unlike this method's own
		// parameter order.
		page.callMethod("setUserId", userId, loginUid, userName, loginUname);

		popupPage(page);
	}

	public void openHomePage() {
		closeAllPopupPage();
		setActivePage(1250041, null);
	}

	public void openLink(Link link) {
		if (link != null) {
			String url = link.url;
			PLog.out("openLink:" + url);

			if( !TextUtils.isEmpty(link.urlWifi) ) {
				if( Utils.isWifi() || TextUtils.isEmpty(url) ) {
					url = link.urlWifi;
				}
			}

			if(url != null) {
				if(link.valuesForUrl != null) {
					for (Map.Entry<String, String> entry : link.valuesForUrl.entrySet()) {
						if (entry.getValue() == null) {
							continue;
						}
						if (url.contains("?")) {
							url += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
						} else {
							url += "?" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
						}
					}
				}

				if(link.type != null && link.type.length() != 0) {
					if (link.values != null) {
						// For typed links, a non-empty tjurl value is queued through sendTj before
						// any navigation.
						String tjUrl = link.values.get("tjurl");
						if (tjUrl != null && tjUrl.length() > 0) {
							sendTj(tjUrl);
						}
					}
					
					// Login data is added only for web links whose host matches isShopHost: a
					// URL-encoded JSON of token, uid, expiry, app version and app name, passed as
					// login_info.
					if ((link.type.equals("inner_web") || link.type.equals("outside_web")) && isShopHost(url)) {
						JSONObject obj = new JSONObject();
						try {
							obj.put("token", Configure.getLoginToken());
							obj.put("user_id", Configure.getLoginUid());
							obj.put("token_expirein", Configure.getLoginTokenExpireIn());
							obj.put("app_ver", Utils.getAppVersionNoSuffix(getContext()));
							obj.put("app_name", "sample_shop_android");
						} catch (JSONException e) {
						}

						String loginInfo = URLEncoder.encode(obj.toString());
						if(url.contains("?")) {
							url += "&login_info=" + loginInfo;
						} else {
							url += "?login_info=" + loginInfo;
						}
					}
					if(link.type.equals("inner_web")) {
						if (link.values != null) {
							String compUrl = link.values.get("comp_url");
							String compVersion = link.values.get("comp_ver");
							if (compUrl != null && compUrl.length() > 0 && compVersion != null && compVersion.length() > 0) {
								// Both versions are normalised by removing the dots and putting
								// one dot after the first digit. For example, comp_ver "2.10.1"
								// becomes 2.101 and app "2.9.0" becomes 2.90; since 2.90 < 2.101
								// the normal popup opens. App "3.0.0" gives 3.00 ≥ 2.101, so
								// comp_url opens instead.
								String versionStr = compVersion.replace(".", "");
								if (versionStr.length() > 1) {
									versionStr = versionStr.substring(0, 1) + "." + versionStr.substring(1);
								}
								
								try {
									String curAppVerstion = Utils.getAppVersionNoSuffix(getContext());
									String curAppVersionStr = curAppVerstion.replace(".", "");
									if (curAppVersionStr.length() > 1) {
										curAppVersionStr = curAppVersionStr.substring(0, 1) + "." + curAppVersionStr.substring(1);
									}

									float compverfloat = Float.parseFloat(versionStr);
									float curverfloat = Float.parseFloat(curAppVersionStr);
									
									if (curverfloat >= compverfloat) {
										openLink(compUrl);
										return;
									}
								} catch (Exception e) {
								}
							}
						}
						openWebPopup(url, 2);
					} else if(link.type.equals("outside_web")) {
						// outside_web and outside_app both hand the URL to an ACTION_VIEW
						// activity; a failure to start it, for example when no app handles it, is
						// swallowed.
						Uri uri = Uri.parse(url);
						Intent grantIntent = new Intent(Intent.ACTION_VIEW, uri);
						try {
							getContext().startActivity(grantIntent);
						} catch (Exception e) {

						}
					} else if (link.type.equals("inner_app")) {
						if (link.values == null) {
							return;
						}
						String pid = link.values.get("pid");
						if(pid != null && pid.length()>0) {
							try {
								int pid_int = Integer.parseInt(pid);
								// The home page id switches the main page instead of popping it
								// up. Any other numeric pid is loaded, given the link values and
								// popped up. A non-numeric pid is caught and ignored.
								if(pid_int == 1250041) {
									openHomePage();
									return;
								}
								IPage page = PageLoader.loadPage(Integer.parseInt(pid), getContext());
								if (page != null) {
									page.callMethod("setParams", link.values);
									popupPage(page, false);
								}
							} catch (Exception e) {
								
							}
						}
					} else if (link.type.equals("outside_app")) {
						Uri uri = Uri.parse(url);
						Intent grantIntent = new Intent(Intent.ACTION_VIEW, uri);
						try {
							getContext().startActivity(grantIntent);
						} catch (Exception e) {

						}
					}
				} else {
					// Links with no type always open in a web popup with top-bar type 0.
					openWebPopup(url, 0);
				}
			}
		}
	}
	
	public void openLink(String url) {
		openLink(new Link(url));
	}

	private static boolean isShopHost(String url) {
		// The host is lowercased with Locale.US before the suffix test. "M.Shop.Example" matches,
		// while a bare "shop.example" does not, because the leading dot is required.
		String host = Uri.parse(url).getHost();
		return host != null && host.toLowerCase(Locale.US).endsWith(".shop.example");
	}

	public void openLoginPage(String operation) {
		// Replaces the active page, whereas popupLoginPage shows the login page above the current
		// one.
		LoginPage loginPage = (LoginPage)setActivePage(17, null);
		loginPage.setPhoneNum(Configure.getLoginPhoneNum());
		loginPage.setOnLoginListener(new LoginHomeListener(this, operation));
	}

	public void openMinePage() {
		closeAllPopupPage();
		setActivePage(1250003, null);
	}

	public void openPushService() {
		String uid = Configure.getLoginUid();
		if (uid != null && uid.length() > 0) {
			// The uid is written as deviceID with a synchronous commit before the service starts,
			// in multi-process mode so the push service can read the value at startup.
			SharedPreferences data = getContext().getSharedPreferences("yuespush", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = data.edit();
			editor.putString("deviceID", uid);
			editor.commit();
			PushMsgClient.startPushService(getContext());
		}
	}

	public void openQRCodePage(List ticketList, int currentIndex) {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_QRCODEDISP, getContext());
		page.callMethod("setTicketList", ticketList, currentIndex);

		MQTTChatUser user = User.getUserInfo(Configure.getLoginUid(), false);
		// My icon, name and id are passed only when a user record is returned for the login uid.
		if (user != null) {
			page.callMethod("setMyselfInfo", user.icon, user.name, user.id);
		}

		popupPage(page);
	}
	/**
	 * Shows a picture (the static map of a place) with its name; confirming tells the listener.
	 */
	public void showPicturePage(String imageUrl, Location loc, String name, OnListener listener) {
		// The page is added as a popup through popupPage with true.
		PicturePage page = new PicturePage(getContext());
		page.setPicture(imageUrl, name, listener);
		popupPage(page, true);
	}

	public void openQRCodeScanPage(OnHandleDecodeResultListener listener) {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_QRCODESCAN, getContext());
		page.callMethod("setOnHandleDecodeResultListener", listener);
		popupPage(page);
	}

	public void parseQRCode(String url, ParseCallback callback) {
		// Same dialog pattern as logout: any earlier dialog is dismissed first, and the lookup
		// runs on a background thread that gets the callback.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = ProgressDialog.show(getContext(), "", "正在读取二维码信息...");

		new Thread(new ParseQrCodeTask(this, url, callback)).start();
	}

	public void popupLoginPage(String operation) {
		LoginPage loginPage = (LoginPage)PageLoader.loadPage(PageLoader.PAGE_LOGIN, getContext());
		loginPage.setPhoneNum(Configure.getLoginPhoneNum());
		loginPage.setOnLoginListener(new LoginRedirectListener(this, loginPage, operation));
		popupPage(loginPage);
	}

	public void proxySetting(WebView contentView) { // 代理设置
		// In debug mode the label is shown and a host-resolving task runs on a background thread.
		// Otherwise miniVer picks the proxy: a "beta" version is checked first, so a value
		// containing both "beta" and "dev" uses the beta branch.
		if(Configure.getConfigInfo().boolDebugMode) {
			debugLabel.setVisibility(View.VISIBLE);
    		debugLabel.setText("开发者模式");

			new Thread(new ResolveHostTask(this)).start();
		} else {
			// These are JVM-wide system properties, so they change the proxy for all later
			// java.net connections in the process, not just this view.
			Properties prop = System.getProperties();
			if (ConfigIni.miniVer != null && ConfigIni.miniVer.contains("beta")) {
				prop.setProperty("http.proxyHost", "203.0.113.151");
				prop.setProperty("http.proxyPort", "31281");
				prop.setProperty("https.proxyHost", "203.0.113.151");
		        prop.setProperty("https.proxyPort", "31281");
		        prop.setProperty("socksProxyHost", "203.0.113.151");
		        prop.setProperty("socksProxyPort", "31281");
			    prop.setProperty("http.proxyUser", "PROXY_USER");
			    prop.setProperty("http.proxyPassword", "PROXY_PASSWORD");
				Authenticator.setDefault(new GardenixAuthenticator(this));
				// A WebView gets its own proxy only when one is passed; the constructor passes
				// null.
				if (contentView != null) {
					WebViewProxySetting.setProxy(contentView, "203.0.113.151", 31281, "my.Exception.CaughtApplication");
				}
				
				debugLabel.setVisibility(View.VISIBLE);
				debugLabel.setText("内测版");
			} else if (ConfigIni.miniVer != null && ConfigIni.miniVer.contains("dev")) {
				prop.setProperty("http.proxyHost", "203.0.113.149");
				prop.setProperty("http.proxyPort", "31281");
				prop.setProperty("https.proxyHost", "203.0.113.149");
				prop.setProperty("https.proxyPort", "31281");
				prop.setProperty("socksProxyHost", "203.0.113.149");
				prop.setProperty("socksProxyPort", "31281");
				prop.setProperty("http.proxyUser", "PROXY_USER");
				prop.setProperty("http.proxyPassword", "PROXY_PASSWORD");
				Authenticator.setDefault(new GardenixProxyAuthenticator(this));
				if (contentView != null) {
					WebViewProxySetting.setProxy(contentView, "203.0.113.149", 31281, "my.Exception.CaughtApplication");
				}
				
				debugLabel.setVisibility(View.VISIBLE);
				debugLabel.setText("开发版");
			} else {
				// With neither beta nor dev, every proxy property and credential is removed, so
				// connections go direct.
				prop.remove("http.proxyHost");
				prop.remove("http.proxyPort");
				prop.remove("https.proxyHost");
				prop.remove("https.proxyPort");
				prop.remove("socksProxyHost");
				prop.remove("socksProxyPort");
				prop.remove("http.proxyUser");
				prop.remove("http.proxyPassword");
			}
		}
	}

	public boolean queryStartBy(final Intent intent) {
		intent.getExtras();
		
		String action = intent.getAction();
		PLog.out("debug", "启动方式 action:" + action);
		// Any action other than ACTION_MSGLIST, including a null action, resets startMode to
		// STARTBY_USER. The method returns true only for the message-list action.
		if(action != null && action.equals(ACTION_MSGLIST)) {
			startMode = STARTBY_ACTION_MSGLIST;
			return true;
		} else {
			startMode = STARTBY_USER;
		}
		return false;
	}
	
	/**
	 * Kept as fields so that start and stop remove the same listener instance they added.
	 */
	private OnReceiveListener backgroundMsgListener = new ChatReceiveListener(this);
	private MQTTConnection.ConnectListener connectListener = new ChatConnectListener(this);
	
	protected int startMode;
	
	/**
	 * URLs are queued under the tjUrls lock. A new SendTjTask starts only while tjSending is
	 * false, so calls made while a sender is running only add to the queue.
	 */
	ArrayList tjUrls = new ArrayList();
	boolean tjSending = false;
	
	public void sendTj(String url) {
		if(url==null || url.length()==0)
			return;
		
		synchronized(tjUrls) {
			tjUrls.add(url);
		}
		
		if(!tjSending) {
			tjSending = true;
			new Thread(new SendTjTask(this)).start();
		}
	}
	
	private CheckUpdate.ResourceUpdateListener resourceUpdateListener = new ResourceUpdateListener(this);
	protected HomeWatcher homeWatcher;

	public void startChatMsgMonitor() {
		MQTTChat msgChatObj = MQTTChat.getInstance();

		// Removing before adding keeps a single registration, since both the constructor and
		// onLogin call this method.
		msgChatObj.removeBackgroundMsgReceiveListener(backgroundMsgListener);
		msgChatObj.addBackgroundMsgReceiveListener(backgroundMsgListener);
		
		msgChatObj.addConnectListener(connectListener);

		String loginUid = Configure.getLoginUid();
		// The connection is opened on a background thread, and only for a non-empty login uid.
		if (loginUid != null && loginUid.length() > 0) {
			new Thread(new ConnectChatTask(this, msgChatObj, loginUid)).start();
		}
	}

	public void stopChatMsgMonitor() {
		MQTTChat instance = MQTTChat.getInstance();

		instance.removeBackgroundMsgReceiveListener(backgroundMsgListener);
		instance.close();
	}

	public void stopPushService() {
		PushMsgClient.stopPushService(getContext());
	}

	public void updateJsLoginInfo() {
		IPage webPage = getPage(WebViewPage.class);
		if(webPage != null) {
			webPage.callMethod("updateJsLoginInfo");
		}
	}

	public void updateMsgNotification() { // show notification
		Notification notification = new Notification();
		// Lights are always on; sound and vibration are added only when the matching config flags
		// are set.
		notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		ConfigInfo configInfo = Configure.getConfigInfo();
		if (configInfo.boolMsgSound) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (configInfo.boolMsgVibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.icon = R.drawable.logo_notice;
		notification.when = System.currentTimeMillis();

		HashMap userList = new HashMap();
		ArrayList arrayList = new ArrayList();
		MQTTChatMsg[] msgList = MQTTChat.getMsgRecord(Configure.getLoginUid());
		if (msgList != null) {
			for (int i = 0; i < msgList.length; i++) {
				// Only messages with status 3 are counted, and each sender id is counted once. For
				// example, 5 such messages from 2 senders give "2个联系人发了5条消息" and the ticker
				// "收到5条消息". With none, no notification is posted.
				if (msgList[i].status == 3) {
					if (!userList.containsKey(msgList[i].user.id)) {
						userList.put(msgList[i].user.id, true);
					}
					arrayList.add(msgList[i]);
				}
			}
		}

		if (arrayList.size() == 0 || userList.size() == 0) {
			return;
		}

		String desc = userList.size() + "个联系人发了" + arrayList.size() + "条消息";
		notification.tickerText = "收到" + arrayList.size() + "条消息";

		// Tapping the notification reopens YuePai with ACTION_MSGLIST and CLEAR_TOP, so
		// queryStartBy routes to the chat list. FLAG_UPDATE_CURRENT refreshes an existing pending
		// intent.
		Intent intent = new Intent(getContext(), YuePai.class);
		intent.setAction(Main.ACTION_MSGLIST);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(getContext(), getResources().getText(R.string.app_name), desc, pendingIntent);

		NotificationManager notifyManager = (NotificationManager)getContext().getSystemService(Activity.NOTIFICATION_SERVICE);
		// Posting under id 1001 replaces the previous message notification rather than stacking
		// new ones.
		notifyManager.notify(1001, notification);
	}

	/**
	 * ParseQrCodeTask receives this callback from parseQRCode; onParseOk is given the parsed Link.
	 */
	public interface ParseCallback {
		public boolean onParseOk(Link info);
	}
}
