/*
 * Builds an About screen entirely in code as a BasePage: a title bar with a back button, a centred
 * column of logo, app version, slogan and description, and two rows pinned to the bottom for the
 * user agreement link and the customer service number. Each of the three constructors runs initPid
 * once, which creates and attaches every view. The back button, agreement row and hotline label
 * share one AboutPageClickListener built from this page, while the title and the logo each get
 * their own listener. The view fields are package-private, so other classes in this package, such
 * as those listeners, can reach them.
 */
package com.gardenix.common.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class AboutPage extends BasePage{
	private RelativeLayout titleBar;
	private LinearLayout contentLayout;
	LinearLayout agreementLayout;
	TextView serviceHotlineView;
	ImageButton backButton;
	/**
	 * Shown after the hotline label prefix; it is concatenated into the label once in initPid, so
	 * assigning a new value afterwards does not change the text on screen.
	 */
	String serviceHotline = "4000-00-0000";
	int pendingState = 0;
	
	/**
	 * Field initialisers run after super() returns and before the constructor body, so this
	 * listener already exists when initPid attaches it to views.
	 */
	private OnClickListener clickListener = new AboutPageClickListener(this);
	
	public AboutPage(Context context) {
		super(context);
		initPid(context);
	}

	public AboutPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public AboutPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	/**
	 * This hook and the key and result hooks below return false or only defer to BasePage; the
	 * page keeps no state that onRestore would need to rebuild.
	 */
	public boolean onBack() {
		return false;
	}

	public void onRestore() {
		
	}

	public void onClose() {
		super.onClose();
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	private void initPid(Context context){
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		// 标题栏
		RelativeLayout.LayoutParams lpTitleBar = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		lpTitleBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		// The content column's BELOW rule refers to this id 1. RelativeLayout resolves rule ids
		// among siblings, so the id must stay unique among this page's direct children.
		titleBar.setId(1);
		RelativeLayout.LayoutParams lpTitleBg = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(context);
		titleBg.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.addView(titleBg, lpTitleBg);
		// The bar and its background use the same params: full width and 100 units high, scaled by
		// Utils.getRealPixel2.
		addView(titleBar, lpTitleBg);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(getContext());
		// DIP units keep the title at a fixed size whatever the user's font scale, unlike the
		// unitless setTextSize calls below.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("关于我们");
		titleBar.addView(titleView, lpTitle);
		// Taps on the title go to AboutVersionClickListener rather than the shared listener.
		titleView.setOnClickListener(new AboutVersionClickListener(this));
		
		RelativeLayout.LayoutParams lpBackBtn = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpBackBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBackBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lpBackBtn);
		
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
		// Places the content column under the title bar (id 1), with a further scaled gap of 130
		// units.
		rlParams.addRule(RelativeLayout.BELOW, 1);
		rlParams.topMargin = Utils.getRealPixel2(130);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		addView(contentLayout, rlParams);
		
		// Logo
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		logoParams.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView logoImageView = new ImageView(context);
		logoImageView.setImageResource(R.drawable.ic_launcher);
		contentLayout.addView(logoImageView, logoParams);
		// Taps on the logo go to a separate DebugModeClickListener.
		logoImageView.setOnClickListener(new DebugModeClickListener(this));
		
		// version
		LinearLayout.LayoutParams verParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		verParams.gravity = Gravity.CENTER_HORIZONTAL;
		verParams.topMargin = Utils.getRealPixel2(20);
		
		TextView versionView = new TextView(context);
		versionView.setText(Utils.getAppVersion(context));
		versionView.setTextColor(0xff888888);
		// setTextSize without a unit means scaled pixels, so this text follows the system font
		// size.
		versionView.setTextSize(10);
		contentLayout.addView(versionView, verParams);
		
		// slogan
		LinearLayout.LayoutParams siParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		siParams.gravity = Gravity.CENTER_HORIZONTAL;
		siParams.topMargin = Utils.getRealPixel2(10);
		
		TextView sloganView = new TextView(context);
		sloganView.setText("最高效的时间电商平台");
		sloganView.setTextColor(0xff000000);
		sloganView.setTextSize(14);
		contentLayout.addView(sloganView, siParams);
		
		// description
		LinearLayout.LayoutParams dsParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		dsParams.gravity = Gravity.CENTER_HORIZONTAL;
		// The larger top margin separates the description from the slogan. The side margins keep
		// long wrapped text away from the screen edges.
		dsParams.topMargin = Utils.getRealPixel2(100);
		dsParams.leftMargin = Utils.getRealPixel2(25);
		dsParams.rightMargin = Utils.getRealPixel2(25);
		
		TextView descView = new TextView(context);
		descView.setText("约约商家版app是专门为约约的商家用户设计的后台管理工具。为约约个人商家或企业商家提供优质体验，方便随时随地和买家沟通，快速响应接单并完成服务。目前约约平台正在火热招商，一旦认证成功，赚钱还能拿补贴。");
		descView.setTextColor(0xff888888);
		descView.setTextSize(12);
		contentLayout.addView(descView, dsParams);
		
		// 用户协议
		RelativeLayout.LayoutParams lpAgreementLayout = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpAgreementLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Anchored to the page bottom, independent of the content column, with a margin of 30. The
		// hotline uses the same anchor with a margin of 90, so it sits above this row.
		lpAgreementLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpAgreementLayout.bottomMargin = Utils.getRealPixel2(30);
		agreementLayout = new LinearLayout(context);
		// Starts GONE, so the row takes no space and cannot be tapped until it is made visible.
		// Its clicks go to the shared listener.
		agreementLayout.setVisibility(GONE);
		agreementLayout.setOnClickListener(clickListener);
		addView(agreementLayout, lpAgreementLayout);
		
		TextView textView2 = new TextView(context);
		textView2.setText(Html.fromHtml("点击查看"));
		textView2.setTextColor(0xff888888);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		// agreementLayout never sets an orientation, so LinearLayout's default horizontal
		// orientation puts the two texts side by side on one line.
		agreementLayout.addView(textView2, lpAgreementLayout);
		
		TextView textView = new TextView(context);
		// The <u> tag makes Html.fromHtml underline the title; with the blue colour it reads as a
		// link.
		textView.setText(Html.fromHtml("<u>《用户许可协议》"));
		textView.setTextColor(0xff0000ff);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		agreementLayout.addView(textView, lpAgreementLayout);
		
		// 客服电话
		RelativeLayout.LayoutParams lpServiceHotline = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpServiceHotline.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpServiceHotline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpServiceHotline.bottomMargin = Utils.getRealPixel2(90);
		
		serviceHotlineView = new TextView(context);
		serviceHotlineView.setText("客服电话 : " + serviceHotline);
		serviceHotlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		serviceHotlineView.setTextColor(0xff0000ff);
		// The hotline label is tappable and reports to the same shared listener as the back button
		// and agreement row.
		serviceHotlineView.setOnClickListener(clickListener);
		addView(serviceHotlineView, lpServiceHotline);
	}
}
