/*
 * Shows the authentication entrance screen: a title bar with back and readme actions, a
 * pull-to-refresh area holding a list of authentication items and a fixed tip line, and a status
 * overlay for loading and retry. The constructor builds the views, starts a background load
 * through AuthCenterLoadTask and registers an Event listener. The listener, task and adapter
 * objects are built with a reference to this page. onClose releases the cache, the image loader
 * and the Event listeners.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticateEntrancePage extends BasePage implements AbsListView.OnScrollListener {
	
	private RelativeLayout rootLayout;

	private RelativeLayout.LayoutParams layoutParams;
	private View.OnClickListener clickListener = new AuthEntranceClickListener(this);
	private RefreshableView.RefreshListener refreshListener = new AuthenticateRefreshListener(this);
	
	private Event.OnEventListener eventListener = new AuthEventListener(this);
	
	RefreshableView refreshView;
	ListView listView;
	private LinearLayout.LayoutParams tipParams;
	
	StatusTips statusTips;
	ImageButton backButton;
	private RelativeLayout titleBar;
	private TextView titleText;
	TextView readmeText;
	
	PageDataInfo.ChooseTypePage authInfo;
	private AuthItemListAdapter listAdapter;
	
	/**
	 * Set on the first getAuthType call, so later calls start no second load while it stays true.
	 */
	boolean authTypeRequested;
	MemoryCache memoryCache = new MemoryCache();
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the page, normally
	 * the main thread.
	 */
	Handler handler = new Handler();
	DnImg imageLoader = new DnImg();
	/**
	 * Updated in place by updateAuthInfo, so the same list object persists across updates.
	 */
	ArrayList items = new ArrayList<>();
	
	public AuthenticateEntrancePage(Context context) {
		super(context);
		
		initPid(context);
	}
	
	/**
	 * All three constructors run the same initPid, so pages created in code and from layouts get
	 * identical content.
	 */
	public AuthenticateEntrancePage(Context context, AttributeSet attrs, int deStyle) {
		super(context, attrs, deStyle);

		initPid(context);
	}

	public AuthenticateEntrancePage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPid(context);
	}

	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_background_color));

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(context);
		addView(rootLayout, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.main_header_bg);
		// Gives the title bar a fixed id so the refresh view's BELOW rule can place it underneath.
		titleBar.setId(1);
		rootLayout.addView(titleBar, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back, R.drawable.back_on);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleBar.addView(titleText, layoutParams);
	
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		readmeText = new TextView(context);
		readmeText.setTextColor(0xff333333);
		readmeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		readmeText.setText("说明");
		readmeText.setOnClickListener(clickListener);
		titleBar.addView(readmeText, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		refreshView = new RefreshableView(context);
		refreshView.setOrientation(RefreshableView.VERTICAL);
		refreshView.setRefreshListener(refreshListener);
		rootLayout.addView(refreshView, layoutParams);

		listAdapter = new AuthItemListAdapter(AuthenticateEntrancePage.this);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listView = new ListView(context);
		listView.setBackgroundColor(getResources().getColor(R.color.page_background_color));
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		// A transparent cache hint and an empty BitmapDrawable selector mean scrolling and
		// pressing draw no colored background over rows.
		listView.setCacheColorHint(0);
		listView.setSelector(new BitmapDrawable());
		listView.setOnScrollListener(AuthenticateEntrancePage.this);
		listView.setAdapter(listAdapter);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOverScrollMode(OVER_SCROLL_NEVER); 
		refreshView.addView(listView, layoutParams);	
		
		tipParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipParams.gravity = Gravity.CENTER_HORIZONTAL;
		tipParams.topMargin = Utils.getRealPixel2(15);
		TextView tipText = new TextView(context);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tipText.setTextColor(0xff999999);
		tipText.setText("请放心，您提交的所有资料只会用于实名认证!");
		refreshView.addView(tipText, tipParams);
		
		// statusTips is added to the page itself after rootLayout, so it draws centered on top of
		// the whole content.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(GONE);
		addView(statusTips, layoutParams);
		statusTips.setOnVisibleChangeListener(new AuthVisibilityListener(this));
		statusTips.setOnRetryListener(new AuthRetryListener(this));
		statusTips.showLoading();
		
		// Loading starts as soon as the page is built, so callers need not call getAuthType
		// themselves.
		getAuthType(true);
		Event.addListener(eventListener);
	}
	
	/**
	 * Applies a loaded response to the views, so it must run on the main thread. Returns false and
	 * changes nothing when info is null. Items are replaced only when the response has at least
	 * one: a response with an empty mAddItems updates the title and readme but keeps the previous
	 * rows. authInfo is set either way.
	 */
	boolean updateAuthInfo(PageDataInfo.ChooseTypePage info) {
		boolean ret = false;
		if (info != null) {
			titleText.setText(info.title);
			if (info.readmeLink != null)
				readmeText.setVisibility(VISIBLE);
			else
				readmeText.setVisibility(GONE);
			
			if (info.mAddItems != null && info.mAddItems.size() > 0) {
				items.clear();
				items.addAll(info.mAddItems);
				listAdapter.notifyDataSetChanged();
			}
			
			authInfo = info;
			ret = true;
		}
		return ret;
	}
	
	private void prepareRequest() {
	}
	
	/**
	 * Passes {"user_id": login uid} to ServiceUtils.getAuthCenterInfo. If put fails, the trace is
	 * printed and the call goes ahead with an object lacking that key.
	 */
	final PageDataInfo.ChooseTypePage getAuthCenterInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getAuthCenterInfo(params);
	}
	
	/**
	 * Starts at most one load thread while authTypeRequested is true; showLoading only decides
	 * whether prepareRequest runs first.
	 */
	public void getAuthType(boolean showLoading) {
		if (!authTypeRequested) {
			authTypeRequested = true;
			if (showLoading) {
				prepareRequest();
			}
			new Thread(new AuthCenterLoadTask(this)).start();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * Runs when the page closes: super first, then the cache is emptied, pending image loads
	 * stopped, and Event listeners removed through Event.removeAllListener.
	 */
	@Override
	public void onClose() {
		super.onClose();
		
		memoryCache.clear();
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
		
		Event.removeAllListener();
	}
	
}
