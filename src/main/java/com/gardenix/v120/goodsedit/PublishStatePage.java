/*
 * Builds a status page and fills it from a PublishStateInfo. The layout is a white page with a
 * title bar holding a "完成" text, a scrolling column (cover picture, status, reason, action button,
 * tips, share panel), and a centered share-progress overlay. The constructor builds every view
 * once and attaches statistics info; setPageInfo later sets texts, visibility and margins and
 * starts the cover download. Clicks go through two shared listeners, PidListener and
 * ShareClickListener. Share results arrive through OnSendListener objects and are posted to the
 * main-thread handler before they touch views; a WeChat success or a link copy ends in
 * reportShare.
 */
package com.gardenix.v120.goodsedit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.PublishStateInfo;
import com.gardenix.common.share.MenuButton;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A BasePage shown as a popup: PidListener and the refresh listener close or reload it through
 * Main, and the listeners and tasks below reach back into its package-private fields.
 */
public class PublishStatePage extends BasePage {
	private RelativeLayout rootLayout;
	private ScrollView contentScroll;
	ImageView coverImage;
	private TextView statusText;
	private TextView reasonText;
	LineEdgingButton actionButton;
	private TextView tipsText;
	TextView doneText;

	/**
	 * Last info given to setPageInfo, or null until then; PidListener reads its link when the
	 * action button is pressed.
	 */
	PublishStateInfo pageInfo;
	/**
	 * Set only through setOnRefreshListener, which also shows or hides the refresh button so the
	 * two stay in step.
	 */
	OnRefreshListener refreshListener;
	private RelativeLayout shareLayout;
	private LinearLayout sharePanel;
	/**
	 * Rebuilt on each QR code click by showShareDialog; the previous panel and dialog are simply
	 * replaced.
	 */
	private ShareQrCodePanel shareDialogView;
	Dialog shareDialog;
	/**
	 * Spinner overlay shown by prepareShareImage and hidden again by WxShareSendListener once
	 * WeChat reports back.
	 */
	private LinearLayout shareProgressLayout;
	private TextView welfareText;
	private TextView inviteText;
	/**
	 * Used only by refreshAfterDelay to post DelayedRefreshTask later.
	 */
	private HandlerHelper handlerHelper = new HandlerHelper(this);
	/**
	 * One instance serves both doneText and actionButton; PidListener tells them apart by
	 * comparing the clicked view.
	 */
	private View.OnClickListener pidListener = new PidListener(this);
	/**
	 * One instance serves every share button and the share panel itself; a click on the panel
	 * background matches no branch and does nothing.
	 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	private String operate = "add";

	MenuButton wechatFriendButton;
	MenuButton wechatMomentsButton;
	MenuButton qqFriendButton;
	MenuButton qqZoneButton;
	MenuButton weiboButton;
	MenuButton qrCodeButton;
	MenuButton copyLinkButton;
	MenuButton reportButton;
	MenuButton refreshButton;
	/**
	 * Share fields are written only by setShareParams, so before setPageInfo runs with share info
	 * they are all null and the share buttons would pass nulls on.
	 */
	String shareTitle;
	String shareContent;
	String shareImageUrl;
	String shareLinkUrl;
	String shareQrcodeUrl;
	/**
	 * Fallback picture used by setShareParams when the given image URL is null or empty.
	 */
	private final String defaultShareIcon = "http://app-package.gardenix.com/android/share_default_icon.png";
	private String sinaContent;
	String userId;
	/**
	 * Static and bound to the main looper, so callbacks from worker threads or share SDK threads
	 * can post view work back to the UI thread.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());
    Context appContext;
	private String sourceId;
	/**
	 * Both set through setJsCallbackParams; while jsCallbackName is null, reportShare skips the
	 * JavaScript call.
	 */
	private String jsCallbackName;
	
	/**
	 * Statistics ids passed to setTongJiInfo in the constructor.
	 */
	private final static String TONGJI_PID = "8220054";
	private final static String TONGJI_MID = "822OT04002";
	
	/**
	 * Linear scan of all installed packages for the WeChat package name; returns false when the
	 * package list is null and stops at the first match.
	 */
	public static boolean isWeixinAvilible(Context context) {
		boolean ret = false;
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Same scan as isWeixinAvilible, looking for the QQ package name instead; a null package list
	 * gives false.
	 */
	public static boolean isQQClientAvailable(Context context) {
		boolean ret = false;
		final PackageManager packageManager = context.getPackageManager();
		@SuppressWarnings("deprecation")
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * The view tree is built before the statistics info is attached, so every field used by
	 * setPageInfo and the listeners exists once the constructor returns.
	 */
	public PublishStatePage(Context context) {
		super(context);
		appContext = context;
		initPid(context);
		TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
		tongjiModeInfo.pid = TONGJI_PID;
		tongjiModeInfo.mid = TONGJI_MID;
		setTongJiInfo(tongjiModeInfo);
	}
	
	/**
	 * Returns null for a null path or a size below 1; otherwise returns compressImageFile's
	 * result, which is the input path when no rewrite is needed.
	 */
	private String getCompressedPath(String path, int size)
	{
		return (path == null || size < 1) ? null : compressImageFile(path, size);
	}
	
	/**
	 * Builds the whole view tree once; later code only changes text, visibility and layout params
	 * of the views created here.
	 */
	private void initPid(Context context) {
		setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams pidLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		rootLayout = new RelativeLayout(context);
		// rootLayout holds the title bar and scroll view; the progress overlay is added to the
		// page itself later so it draws above rootLayout.
		addView(rootLayout, pidLayoutParams);

		RelativeLayout.LayoutParams titlebarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titlebarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout titlebarLayout = new RelativeLayout(context);
		// The id lets the scroll view's BELOW rule refer to this bar; without it the content would
		// be laid out from the top and sit under the title bar.
		titlebarLayout.setId(1);
		rootLayout.addView(titlebarLayout, titlebarLayoutParams);

		RelativeLayout.LayoutParams titleBarBackLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBarBackView = new View(context);
		titleBarBackView.setBackgroundResource(R.drawable.titlebar_bg);
		titlebarLayout.addView(titleBarBackView, titleBarBackLayoutParams);

		RelativeLayout.LayoutParams doneLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        doneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        doneLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        doneLayoutParams.leftMargin = Utils.getRealPixel2(25);

        doneText = new TextView(context);
        // The color state list gives 0xFF333333 normally and 0xFFAAAAAA in the other state it
        // sets.
        doneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16); 
        int textColor = 0xFF333333;
        doneText.setTextColor(Utils.createColorStateList(textColor, 0xFFAAAAAA));
        doneText.setSingleLine();
        doneText.setText("完成");
        titlebarLayout.addView(doneText, doneLayoutParams);
		doneText.setOnClickListener(pidListener);
		RelativeLayout.LayoutParams contentScrollLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentScrollLayoutParams.addRule(RelativeLayout.BELOW, titlebarLayout.getId());
		
		contentScroll = new ScrollView(context);
		// Ids 66 and 7854 are set here and on shareLayout but are not used by any rule in this
		// file.
		contentScroll.setId(66);
		// No fading edge, no overscroll glow and no scroll bar, so the column scrolls without
		// visual extras.
		contentScroll.setFadingEdgeLength(0);
		contentScroll.setOverScrollMode(OVER_SCROLL_NEVER);
		contentScroll.setVerticalScrollBarEnabled(false);
		rootLayout.addView(contentScroll, contentScrollLayoutParams);

		RelativeLayout.LayoutParams contentLpLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentScroll.addView(contentLayout, contentLpLayoutParams);

		// Cover is 120 by 120 scaled pixels with center crop, so a non-square picture is cut
		// rather than stretched.
		LinearLayout.LayoutParams coverImageLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		coverImageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		coverImageLayoutParams.topMargin = Utils.getRealPixel2(100);
		coverImage = new ImageView(context);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		contentLayout.addView(coverImage, coverImageLayoutParams);

		LinearLayout.LayoutParams statusTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusTextLayoutParams.topMargin = Utils.getRealPixel2(35);
		statusTextLayoutParams.leftMargin = Utils.getRealPixel2(27);
		statusTextLayoutParams.rightMargin = Utils.getRealPixel2(27);
		statusTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		statusText = new TextView(context);
		statusText.setIncludeFontPadding(false);
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		statusText.setTextColor(0xFF333333);
		contentLayout.addView(statusText, statusTextLayoutParams);

		LinearLayout.LayoutParams reasonTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reasonTextLayoutParams.topMargin = Utils.getRealPixel2(12);
		reasonTextLayoutParams.leftMargin = Utils.getRealPixel2(27);
		reasonTextLayoutParams.rightMargin = Utils.getRealPixel2(27);
		reasonTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		reasonText = new TextView(context);
		reasonText.setIncludeFontPadding(false);
		// Reason, action button and tips start hidden; setPageInfo shows each only when the
		// matching info text is non-empty.
		reasonText.setVisibility(View.GONE);
		reasonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		reasonText.setTextColor(0xFF666666);
		contentLayout.addView(reasonText, reasonTextLayoutParams);

		LinearLayout.LayoutParams actionButtonLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(300), Utils.getRealPixel2(90));
		actionButtonLayoutParams.topMargin = Utils.getRealPixel2(95);
		actionButtonLayoutParams.leftMargin = Utils.getRealPixel2(30);
		actionButtonLayoutParams.rightMargin = Utils.getRealPixel2(30);
		actionButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		actionButton = new LineEdgingButton(context);
		actionButton.setLineWitdth(2);
		actionButton.setLineColor(0xFF555555, 0xFFAAAAAA);
		actionButton.setTextColor(0xFFFFFFFF, 0xFFFFFFFF);
		actionButton.setInsideColor(0xFF555555, 0xFFAAAAAA);
		actionButton.setTextSize(16);
		actionButton.setRadius(Utils.getRealPixel2(10));
		// The button's click goes to pidListener; what it does depends on pageInfo.link at click
		// time.
		actionButton.setVisibility(View.GONE);
		actionButton.setOnClickListener(pidListener);
		contentLayout.addView(actionButton, actionButtonLayoutParams);

		LinearLayout.LayoutParams tipsTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsTextLayoutParams.topMargin = Utils.getRealPixel2(37);
		tipsTextLayoutParams.leftMargin = Utils.getRealPixel2(27);
		tipsTextLayoutParams.rightMargin = Utils.getRealPixel2(27);
		tipsTextLayoutParams.bottomMargin = Utils.getRealPixel2(47);
		tipsTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		tipsText = new TextView(context);
		tipsText.setTextSize(14);
		tipsText.setIncludeFontPadding(false);
		tipsText.setGravity(Gravity.CENTER);
		tipsText.setText("科技等方式认购内容可公布热\n裤功能部分公开发表呢工人疯狂仍");
		tipsText.setTextColor(0xFFCCCCCC);
		tipsText.setVisibility(View.GONE);
		contentLayout.addView(tipsText, tipsTextLayoutParams);
		/* 
		 * 分享
		 */
		RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		shareLayout = new RelativeLayout(context);
		// The share section lives inside the scroll column, so it scrolls with the status content
		// and does not stick to the bottom.
		shareLayout.setId(7854);
		contentLayout.addView(shareLayout, shareLayoutParams);
		
		RelativeLayout.LayoutParams sharePanelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharePanel = new LinearLayout(context);
		sharePanel.setOnClickListener(shareClickListener);
		sharePanel.setOrientation(LinearLayout.VERTICAL);
		sharePanel.setBackgroundColor(0xFFFFFFFF);
		shareLayout.addView(sharePanel, sharePanelLayoutParams);
		
		LinearLayout.LayoutParams shareLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
		View shareLineView = new View(context);
		shareLineView.setBackgroundColor(0xfff2f2f2);
		sharePanel.addView(shareLineView, shareLineParams);
		
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipParams.topMargin = Utils.getRealPixel2(25);
		tipParams.leftMargin = Utils.getRealPixel2(30);
		
		LinearLayout shareTitleLayout = new LinearLayout(context);
		sharePanel.addView(shareTitleLayout, tipParams);
		
		LinearLayout.LayoutParams inviteParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		inviteText = new TextView(context);
		inviteText.setText("让更多人来下单:");
		inviteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
		inviteText.setTextColor(0xFF999999);
		shareTitleLayout.addView(inviteText, inviteParams);
		
		LinearLayout.LayoutParams welfareParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		welfareParams.leftMargin = Utils.getRealPixel2(10);
		welfareParams.rightMargin = Utils.getRealPixel2(30);
		welfareText = new TextView(context);
		welfareText.setGravity(Gravity.CENTER);
		welfareText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
		welfareText.setTextColor(0xFFFF6A6E);
		shareTitleLayout.addView(welfareText, welfareParams);
		welfareText.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams firstActionLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		firstActionLineParams.topMargin = Utils.getRealPixel2(25);
		// The first row sits in a horizontal scroll view, so its five buttons can scroll sideways
		// when they do not fit the width.
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setHorizontalScrollBarEnabled(false);
		sharePanel.addView(scrollView, firstActionLineParams);
		LinearLayout.LayoutParams actionLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		actionLineParams.topMargin = Utils.getRealPixel2(25);
		LinearLayout actionLayout = new LinearLayout(context);
		scrollView.addView(actionLayout, actionLineParams);
		
		LinearLayout.LayoutParams wechatFriendParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wechatFriendParams.leftMargin = Utils.getRealPixel2(30);
		wechatFriendButton = new MenuButton(context);
		wechatFriendButton.setOrientation(LinearLayout.VERTICAL);
		wechatFriendButton.setTextMarginTop(Utils.getRealPixel2(15));
		wechatFriendButton.setText("微信好友");
		wechatFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		wechatFriendButton.setTextColor(0xFF666666);
		wechatFriendButton.setOnClickListener(shareClickListener);
		wechatFriendButton.setButtonImage(R.drawable.menubar_share, R.drawable.menubar_share_as);
		actionLayout.addView(wechatFriendButton, wechatFriendParams);
		
		LinearLayout.LayoutParams wechatMomentsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wechatMomentsParams.leftMargin = Utils.getRealPixel2(30);
		wechatMomentsButton = new MenuButton(context);
		wechatMomentsButton.setOrientation(LinearLayout.VERTICAL);
		wechatMomentsButton.setTextMarginTop(Utils.getRealPixel2(15));
		wechatMomentsButton.setText("微信朋友圈");
		wechatMomentsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		wechatMomentsButton.setTextColor(0xFF666666);
		wechatMomentsButton.setOnClickListener(shareClickListener);
		wechatMomentsButton.setButtonImage(R.drawable.menubar_moments, R.drawable.menubar_moments_as);
		actionLayout.addView(wechatMomentsButton, wechatMomentsParams);

		LinearLayout.LayoutParams qqFriendParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		qqFriendParams.leftMargin = Utils.getRealPixel2(30);
		qqFriendButton = new MenuButton(context);
		qqFriendButton.setOrientation(LinearLayout.VERTICAL);
		qqFriendButton.setTextMarginTop(Utils.getRealPixel2(15));
		qqFriendButton.setText("QQ好友");
		qqFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		qqFriendButton.setTextColor(0xFF666666);
		qqFriendButton.setOnClickListener(shareClickListener);
		qqFriendButton.setButtonImage(R.drawable.menubar_qq,R.drawable.menubar_qq_as);
		actionLayout.addView(qqFriendButton, qqFriendParams);

		LinearLayout.LayoutParams qqZoneParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		qqZoneParams.leftMargin = Utils.getRealPixel2(30);
		qqZoneButton = new MenuButton(context);
		qqZoneButton.setOrientation(LinearLayout.VERTICAL);
		qqZoneButton.setTextMarginTop(Utils.getRealPixel2(15));
		qqZoneButton.setText("QQ空间");
		qqZoneButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		qqZoneButton.setTextColor(0xFF666666);
		qqZoneButton.setOnClickListener(shareClickListener);
		qqZoneButton.setButtonImage(R.drawable.menubar_qzone,R.drawable.menubar_qzone_as);
		actionLayout.addView(qqZoneButton, qqZoneParams);

		LinearLayout.LayoutParams weiboParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		weiboParams.leftMargin = Utils.getRealPixel2(30);
		weiboButton = new MenuButton(context);
		weiboButton.setOrientation(LinearLayout.VERTICAL);
		weiboButton.setTextMarginTop(Utils.getRealPixel2(15));
		weiboButton.setText("新浪微博");
		weiboButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		weiboButton.setTextColor(0xFF666666);
		weiboButton.setOnClickListener(shareClickListener);
		weiboButton.setButtonImage(R.drawable.menubar_weibo, R.drawable.menubar_weibo_as);
		actionLayout.addView(weiboButton, weiboParams);
		
		// The second row is a plain LinearLayout with QR code, copy link, report and refresh; it
		// does not scroll.
		LinearLayout.LayoutParams secondActionLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		secondActionLineParams.topMargin = Utils.getRealPixel2(30);
		LinearLayout secondActionLayout = new LinearLayout(context);
		sharePanel.addView(secondActionLayout, secondActionLineParams);
		
		LinearLayout.LayoutParams twodimensionalParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		twodimensionalParams.leftMargin = Utils.getRealPixel2(30);
		qrCodeButton = new MenuButton(context);
		qrCodeButton.setOrientation(LinearLayout.VERTICAL);
		qrCodeButton.setTextMarginTop(Utils.getRealPixel2(15));
		qrCodeButton.setText("二维码");
		qrCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		qrCodeButton.setTextColor(0xFF666666);
		qrCodeButton.setOnClickListener(shareClickListener);
		qrCodeButton.setButtonImage(R.drawable.menubar_twodimensional, R.drawable.menubar_twodimensional_as);
		secondActionLayout.addView(qrCodeButton, twodimensionalParams);
		
		LinearLayout.LayoutParams copyLinkParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		copyLinkParams.leftMargin = Utils.getRealPixel2(30);
		copyLinkButton = new MenuButton(context);
		copyLinkButton.setOrientation(LinearLayout.VERTICAL);
		copyLinkButton.setTextMarginTop(Utils.getRealPixel2(15));
		copyLinkButton.setText("复制链接");
		copyLinkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		copyLinkButton.setTextColor(0xFF666666);
		copyLinkButton.setOnClickListener(shareClickListener);
		copyLinkButton.setButtonImage(R.drawable.menubar_link, R.drawable.menubar_link_as);
		secondActionLayout.addView(copyLinkButton, copyLinkParams);
		
		LinearLayout.LayoutParams reportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reportParams.leftMargin = Utils.getRealPixel2(30);
		reportButton = new MenuButton(context);
		reportButton.setOrientation(LinearLayout.VERTICAL);
		reportButton.setTextMarginTop(Utils.getRealPixel2(15));
		reportButton.setText("举报");
		reportButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		reportButton.setTextColor(0xFF666666);
		// The report button starts hidden and nothing in this file shows it.
		reportButton.setVisibility(View.GONE);
		reportButton.setOnClickListener(shareClickListener);
		reportButton.setButtonImage(R.drawable.menubar_report, R.drawable.menubar_report_as);
		secondActionLayout.addView(reportButton, reportParams);

		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		refreshParams.leftMargin = Utils.getRealPixel2(30);
		refreshButton = new MenuButton(context);
		refreshButton.setOrientation(LinearLayout.VERTICAL);
		refreshButton.setTextMarginTop(Utils.getRealPixel2(15));
		refreshButton.setText("刷新");
		refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		refreshButton.setTextColor(0xFF666666);
		// Hidden until setOnRefreshListener receives a non-null listener.
		refreshButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(shareClickListener);
		refreshButton.setButtonImage(R.drawable.menubar_refresh, R.drawable.menubar_refresh_as);
		secondActionLayout.addView(refreshButton, refreshParams);
		
		LinearLayout.LayoutParams bottomLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		bottomLineParams.topMargin = Utils.getRealPixel2(30);
		View bottomLineView = new View(context);
		sharePanel.addView(bottomLineView, bottomLineParams);
		
		// Rounded gray background for the progress overlay, with a corner radius of 15 scaled
		// pixels.
		GradientDrawable shape=new GradientDrawable(); 
		shape.setCornerRadius(Utils.getRealPixel2(15));
        shape.setColor(0xFF888888);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
 		shareProgressLayout = new LinearLayout(context);
 		shareProgressLayout.setBackgroundDrawable(shape);
 		shareProgressLayout.setVisibility(View.GONE);
 		// Added to the page after rootLayout, so it is drawn on top of the content and centered on
 		// the whole page.
 		addView(shareProgressLayout, layoutParams);

 		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
 		progressBarParams.leftMargin = Utils.getRealPixel2(20);
 		progressBarParams.gravity = Gravity.CENTER_VERTICAL;
 		ProgressBar progressBar = new ProgressBar(context);
 		shareProgressLayout.addView(progressBar, progressBarParams);

 		LinearLayout.LayoutParams progressTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 		progressTextParams.leftMargin = Utils.getRealPixel2(20);
 		progressTextParams.rightMargin = Utils.getRealPixel2(20);
 		progressTextParams.gravity = Gravity.CENTER_VERTICAL;
 		TextView progressTextView = new TextView(context);
 		progressTextView.setTextColor(Color.WHITE);
 		progressTextView.setText("正在分享，请稍候...");
 		shareProgressLayout.addView(progressTextView, progressTextParams);
	}
	
	/**
	 * A null info is ignored and leaves the page as it was.
	 */
	public void setPageInfo(PublishStateInfo info) {
		if (info == null) {
			return;
		}
		this.pageInfo = info;
		// With share info, the share section is shown and filled; an empty uid or pageTitle leaves
		// the previous user id or invite text in place.
		if(info.shareInfo != null){
			setShareLayoutVisiable(View.VISIBLE);
			setShareParams(info.shareInfo.title, info.shareInfo.content, info.shareInfo.sinaContent, info.shareInfo.imgurl, info.shareInfo.linkurl, info.shareInfo.qrcodeUrl);
			if(info.shareInfo.uid != null && info.shareInfo.uid.length() > 0){
				setUserId(info.shareInfo.uid);
			}
			if(info.shareInfo.pageTitle != null && info.shareInfo.pageTitle.length() > 0){
				inviteText.setText(info.shareInfo.pageTitle);
			}
			// The welfare text is shown only for a non-empty string and is hidden otherwise, so it
			// never keeps stale text visible.
			if(info.shareInfo.welfareStr != null && info.shareInfo.welfareStr.length() > 0){
				welfareText.setVisibility(View.VISIBLE);
				welfareText.setText(info.shareInfo.welfareStr);
			}else{
				welfareText.setVisibility(View.GONE);
			}
		}else{
			// Without share info the share section is hidden and the free space is used by larger
			// top margins: cover 200, reason 22, action button 175 scaled pixels.
			LinearLayout.LayoutParams coverImageParam = (LinearLayout.LayoutParams)coverImage.getLayoutParams();
			coverImageParam.topMargin = Utils.getRealPixel2(200);
			coverImage.setLayoutParams(coverImageParam);
			
			LinearLayout.LayoutParams statusReason = (LinearLayout.LayoutParams)reasonText.getLayoutParams();
			statusReason.topMargin = Utils.getRealPixel2(22);
			reasonText.setLayoutParams(statusReason);
			
			LinearLayout.LayoutParams statusParam = (LinearLayout.LayoutParams)actionButton.getLayoutParams();
			statusParam.topMargin = Utils.getRealPixel2(175);
			actionButton.setLayoutParams(statusParam);
			
			setShareLayoutVisiable(View.GONE);
		}
		// The same rule holds for status, reason, tips and button text: null or empty hides the
		// view, otherwise it is shown with that text.
		if (info.statusTitle != null && info.statusTitle.length() > 0) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(info.statusTitle);
		} else {
			statusText.setVisibility(View.GONE);
		}
		if (info.reason != null && info.reason.length() > 0) {
			reasonText.setVisibility(View.VISIBLE);
			reasonText.setText(info.reason);
		} else {
			reasonText.setVisibility(View.GONE);
		}
		if (info.tips != null && info.tips.length() > 0) {
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(info.tips);
		} else {
			tipsText.setVisibility(View.GONE);
		}
		
		if (info.btnTxt != null && info.btnTxt.length() > 0) {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(info.btnTxt);
		} else {
			actionButton.setVisibility(View.GONE);
		}
		// Only a null image is skipped; the download is asked for size 100 and ImageLoadCallback
		// sets the cover if a bitmap arrives.
		if (info.image != null) {
			imageLoader.dnImg(info.image, Utils.getRealPixel2(100), new ImageLoadCallback(this));
		}
	}
	
	public void setShareLayoutVisiable(int visiable) {
		shareLayout.setVisibility(visiable);
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The third parameter is stored as sinaContent and is the text shareToSina sends.
	 */
	public void setShareParams(String title, String content, String sinaimage, String imageUrl, String linkUrl, String qrcodeUrl) {
		shareTitle = title;
		shareContent = content;
		// Empty or null image URLs become defaultShareIcon, so QQ and Weibo shares always get a
		// picture URL.
		shareImageUrl =TextUtils.isEmpty(imageUrl) ? defaultShareIcon : imageUrl;
		shareLinkUrl = linkUrl;
		sinaContent = sinaimage;
		shareQrcodeUrl = qrcodeUrl;		
	}
	
	public void setOperate(String operate) {
		this.operate = operate;
	}
	
	/**
	 * Returning false leaves key handling to the framework.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * A null listener hides the refresh button; a non-null one shows it, so the button is visible
	 * only when a click can do something.
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
		refreshButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
	}
	
	public void getSharePoints() {
	}

	/**
	 * The alert shows the message at size 18 with an empty second text at size 14; its one button
	 * closes the alert through OnNegativeListener.
	 */
	public void tipsPopup(String message) {
		AlertPage tipsPage = new AlertPage(getContext());
    	tipsPage.setText(message, 18, "", 14);
    	tipsPage.setNegativeButton("确认", new OnNegativeListener(this, tipsPage));
    	Main.getInstance_2().popupPage(tipsPage);
	}
	
	/**
	 * Created with the page and used by setPageInfo for the cover; onClose stops its work.
	 */
	private DnImg imageLoader = new DnImg();
	/**
	 * Stops pending downloads and clears the shared ShareReflect send listener, so a late share
	 * result no longer calls into this page.
	 */
	@Override
	public void onClose() {
		super.onClose();
		if(imageLoader != null)
			imageLoader.stopAll();
		
		ShareReflect shareReflect = ShareReflect.getInstance(appContext);
		shareReflect.setOnSendListener(null);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Forwards every activity result to ShareReflect so a share SDK can finish its flow; returning
	 * false does not claim the result.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		ShareReflect shareReflect = ShareReflect.getInstance(getContext());
		shareReflect.onActivityResult(requestCode, resultCode, data);
		return false;
	}
	
	/**
	 * Dialog is 560 scaled pixels wide and closes on an outside touch; the QR content is the URL
	 * passed in, here shareQrcodeUrl.
	 */
	private void showShareDialog(Context context, String url) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(560), LayoutParams.WRAP_CONTENT);
	    shareDialogView = new ShareQrCodePanel(this, context);
	    shareDialogView.setQrCodeContent(url);
	    shareDialog = new Dialog(context, R.style.menuDialog);
		shareDialog.setContentView(shareDialogView, params);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}
	
	/**
	 * The listener is set before the share starts so the result reaches ShareResultHandler; the
	 * URL given is the share image URL, not the link.
	 */
	private void shareToSina(String url) {
	    ShareReflect sina = ShareReflect.getInstance(appContext);
	    sina.setOnSendListener(new ShareResultHandler(this));
	    sina.shareToSina(sinaContent, url);
	}
	
	/**
	 * The null check guards calls made before initPid has created the overlay.
	 */
	void setShareProgressVisible(boolean visible) {
		if (shareProgressLayout != null) {
			shareProgressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Called on the main thread after PrepareShareImageTask loads the bitmap; the listener
	 * remembers isCircle so the report names the right target.
	 */
	private void shareToWeixin(boolean isCircle, Bitmap bitmap) {
		final ShareReflect sr = ShareReflect.getInstance(appContext);
    	sr.setOnSendListener(new WxShareSendListener(this, isCircle));
    	sr.shareUrlToWx(bitmap, shareLinkUrl, shareContent, shareTitle, isCircle);
	}

	/**
	 * 生成压缩图片的缓存文件路径
	 */
	@SuppressLint("SimpleDateFormat")
	private String createCacheImageFile(String Prefix) {
		// Names the file from a 14-digit timestamp, an underscore and a random number from 0 to
		// 99999, with a .jpg extension in the cache folder.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dir = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe";
		File file = new File(dir);
		if (!file.exists()) {
			// mkdirs creates every missing parent folder; its result is not checked.
			file.mkdirs();
		}
		String filename = sdf.format(new Date()) + "_"
				+ (int) (Math.random() * 100000);
		filename = filename.replaceAll(" ", "_");
		filename = filename.replaceAll(":", "_");
		filename = new File(filename).getName();
		return dir + "/" + filename + ".jpg";

	}

	/**
	 * 压缩图片
	 */
	private String compressImageFile(String imagePath, int width) {
		// Starts as the input path so that a small upright image, or any failure below, returns
		// the original path.
		String resultImagePath = imagePath;
		// The rotation is reduced modulo 360, so 360 counts as upright and 90 forces a rewrite.
		int orientation = Utils.getJpgRotation(imagePath)%360;
		BitmapFactory.Options options_ = new BitmapFactory.Options();
		// Bounds-only decode: fills outWidth and outHeight without allocating pixels.
		options_.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options_);
		// A rewrite happens when either side exceeds width or the picture is rotated; for width
		// 640, a 1200 by 800 image is rewritten while a 600 by 400 upright one keeps its path.
		if (options_.outWidth > width || options_.outHeight > width || orientation!=0) {
			Bitmap bitmap = Utils.decodeFile(imagePath, width);
			if (bitmap != null) {
				String dir = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe";
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// Utils.scaleBitmap is given the same width limit after decoding; System.gc then
				// asks the runtime to reclaim memory.
				bitmap = Utils.scaleBitmap(bitmap, width);
				System.gc();
				
				// The output keeps the source file name, taken from the last slash on, inside the
				// cache folder.
				String saveFile = Utils.getSdcardPath()+ "/YYSeller/appdata/imageCahe"+ imagePath.substring(imagePath.lastIndexOf('/'));
				try {
					FileOutputStream newOut = new FileOutputStream(saveFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, newOut);
					newOut.close();
					// The returned path changes only after the JPEG at quality 90 is written and
					// the stream closed; an exception keeps the original path.
					resultImagePath = saveFile;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return resultImagePath;
	}
	
	/**
	 * When a JavaScript callback is set, it receives the login uid, source id, share type and, if
	 * non-null, the link; the ShareCallbackRunnable thread is started in every case.
	 */
	final void reportShare(final String type, String url, final String imageUrl) {
		if(jsCallbackName != null){
			HashMap<String, Object> shareResult = new HashMap<String, Object>();
            shareResult.put("user_id", Configure.getLoginUid());
            shareResult.put("soure_id", sourceId);
            shareResult.put("share_type", type);
            // A null URL leaves the share_link key out of the map instead of storing null.
            if(url != null)
            	shareResult.put("share_link", url);
			Main.getInstance_2().callJs(jsCallbackName, shareResult);
		}
		
		// Runs on a new thread so the main thread is not blocked by the work in
		// ShareCallbackRunnable.
		new Thread(new ShareCallbackRunnable(this, type, imageUrl, url)).start();
	}
	
	/**
	 * Waits 500 ms, then runs DelayedRefreshTask, which calls the refresh listener if one is set
	 * at that time.
	 */
	final void refreshAfterDelay() {
		handlerHelper.postDelayedRunnable(new DelayedRefreshTask(this), 500);
	}
	
	/**
	 * Must be called before a share for reportShare to call JavaScript; sourceId is sent under the
	 * key soure_id.
	 */
	public void setJsCallbackParams(String callbackName, String sourceId)
	{
		this.jsCallbackName = callbackName;
		this.sourceId = sourceId;
	}
	
	/**
	 * Shows the overlay first so the user sees progress while the picture downloads on a worker
	 * thread.
	 */
	private void prepareShareImage(final boolean isCircle) {
		setShareProgressVisible(true);
		
		new Thread(new PrepareShareImageTask(this, isCircle)).start();
	}

	/**
	 * Called by the refresh button and by DelayedRefreshTask.
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * "完成" closes the page; the action button opens the notice link and closes the page.
	 */
	static class PidListener implements View.OnClickListener {
		final PublishStatePage page;

		PidListener(PublishStatePage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// doneText only closes the page; pageInfo is not consulted.
			if (v == page.doneText) {
				Main.getInstance().closePopupPage(page);
			} else if (v == page.actionButton) {
				// The link is opened only when both pageInfo and its link exist; the page is
				// closed either way.
				if (page.pageInfo != null && page.pageInfo.link != null) {
					Main.getInstance().openLink(page.pageInfo.link);
				}
				Main.getInstance().closePopupPage(page);
			}
		}
	}

	/**
	 * The share panel's buttons.
	 */
	static class ShareClickListener implements View.OnClickListener {
		final PublishStatePage page;

		ShareClickListener(PublishStatePage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Both WeChat buttons share one path; the moments button sets isCircle to true.
			if (v == page.wechatFriendButton || v == page.wechatMomentsButton) {
				// Without WeChat a toast is shown and nothing else happens, so the progress
				// overlay is never shown.
				if (!isWeixinAvilible(page.getContext())) {
					Toast.makeText(page.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
					return;
				}
				page.prepareShareImage(v == page.wechatMomentsButton);
			} else if (v == page.qqFriendButton || v == page.qqZoneButton) {
				if (!isQQClientAvailable(page.getContext())) {
					Toast.makeText(page.getContext(), "请先安装QQ", Toast.LENGTH_SHORT).show();
					return;
				}
				// The send listener is replaced before each QQ share, so the result goes to
				// ShareResultHandler and not to a listener left by an earlier share.
				ShareReflect shareReflect = ShareReflect.getInstance(page.appContext);
				shareReflect.setOnSendListener(new ShareResultHandler(page));
				if (v == page.qqFriendButton) {
					shareReflect.shareToQQ(page.shareContent, page.shareTitle, page.shareImageUrl, page.shareLinkUrl);
				} else {
					shareReflect.shareToQZone(page.shareContent, page.shareTitle, page.shareImageUrl, page.shareLinkUrl);
				}
			} else if (v == page.weiboButton) {
				// Weibo has no install check here; the share image URL is passed as the url
				// argument.
				page.shareToSina(page.shareImageUrl);
			} else if (v == page.qrCodeButton) {
				page.showShareDialog(page.getContext(), page.shareQrcodeUrl);
			} else if (v == page.copyLinkButton) {
				// Uses the older text-only clipboard API and copies shareLinkUrl as plain text.
				ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(page.shareLinkUrl);
				Toast.makeText(page.getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
				// A copy counts as a share at once, since no external app reports back; the image
				// URL argument is null.
				page.reportShare("copy", page.shareLinkUrl, null);
			} else if (v == page.refreshButton) {
				// Does nothing when no listener is set, though the button is hidden in that case.
				if (page.refreshListener != null) {
					page.refreshListener.onRefresh();
				}
			}
		}
	}

	/**
	 * Loads the share picture off the UI thread, then shares to WeChat on the main thread.
	 */
	static class PrepareShareImageTask implements Runnable {
		final PublishStatePage page;
		private final boolean isCircle;

		PrepareShareImageTask(PublishStatePage page, boolean isCircle) {
			this.page = page;
			this.isCircle = isCircle;
		}

		@Override
		public void run() {
			// A fresh DnImg downloads on this worker thread with size 150; the bitmap may be null
			// and is passed on to the share as is.
			final Bitmap bitmap = new DnImg().dnImg(page.shareImageUrl, 150);
			// The share call is posted to the main thread through the static handler.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					page.shareToWeixin(isCircle, bitmap);
				}
			});
		}
	}

	/**
	 * Result of a QQ or Weibo share, shown through ShareResultRunnable on the main thread.
	 */
	static class ShareResultHandler implements ShareReflect.OnSendListener {
		final PublishStatePage page;

		ShareResultHandler(PublishStatePage page) {
			this.page = page;
		}

		@Override
		public void onSend(int type, boolean isSuccess, String errorMsg) {
			// A success passes a null message; the last flag is true only for a successful send
			// whose type is 2.
			mainHandler.post(new ShareResultRunnable(this, isSuccess ? null : errorMsg, isSuccess && type == 2));
		}
	}

	/**
	 * Result of a WeChat share: hides the progress, reports a success, shows a failure.
	 */
	static class WxShareSendListener implements ShareReflect.OnSendListener {
		final PublishStatePage page;
		private final boolean isCircle;

		WxShareSendListener(PublishStatePage page, boolean isCircle) {
			this.page = page;
			this.isCircle = isCircle;
		}

		@Override
		public void onSend(int type, final boolean isSuccess, final String errorMsg) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// The overlay is hidden for every WeChat result, success or failure, undoing
					// prepareShareImage.
					page.setShareProgressVisible(false);
					if (isSuccess) {
						// Success reports "weixin_circle" for moments and "weixin" for friends,
						// both with the link URL.
						page.reportShare(isCircle ? "weixin_circle" : "weixin", page.shareLinkUrl, null);
					} else if (errorMsg != null) {
						Toast.makeText(page.appContext, errorMsg, Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/**
	 * Shows the notice picture.
	 */
	static class ImageLoadCallback implements DnImg.OnDnImgListener {
		final PublishStatePage page;

		ImageLoadCallback(PublishStatePage page) {
			this.page = page;
		}

		@Override
		public void onProgress(String url, int cur, int total) {
		}

		@Override
		public void onFinish(String url, String path, Bitmap bitmap) {
			// A null bitmap leaves the previous cover picture in place.
			if (bitmap != null) {
				page.coverImage.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Closes the tips alert.
	 */
	static class OnNegativeListener implements View.OnClickListener {
		final PublishStatePage page;
		private final AlertPage alert;

		OnNegativeListener(PublishStatePage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			// Closes only the alert; the page stays open.
			Main.getInstance_2().closePopupPage(alert);
		}
	}

	/**
	 * Asks the refresh listener, if any, to reload.
	 */
	static class DelayedRefreshTask implements Runnable {
		final PublishStatePage page;

		DelayedRefreshTask(PublishStatePage page) {
			this.page = page;
		}

		@Override
		public void run() {
			// The listener is read when the delay ends, not when it was posted, so clearing it
			// before then cancels the refresh.
			if (page.refreshListener != null) {
				page.refreshListener.onRefresh();
			}
		}
	}
}
