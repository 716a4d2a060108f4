/*
 * Shows a list of service types to choose from before publishing, under a title bar with a back
 * button and an action text. A RefreshableView wraps a ListView backed by ChooseTypeAdapter, and
 * bindTypePage feeds that list through typeItems. The ListView has a footer with a hidden loading
 * row, and status tips cover the page while data is missing. Construction ends with
 * getServiceType(true), which binds any cached page first and then starts a ChooseTypeLoadRunnable
 * thread. The requesting flag stops a new thread from starting while one is still marked as
 * running.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class PublishServiceEntrancePage extends BasePage implements AbsListView.OnScrollListener {
	private RelativeLayout.LayoutParams layoutParams;
	private RelativeLayout rootLayout;
	private RelativeLayout titleBar;
	private TextView titleText;
	ImageButton backButton;
	private TextView actionText;
	RefreshableView refreshView;
	private ListView listView;
	private ChooseTypeAdapter adapter;
	private FrameLayout footerLayout;
	private LinearLayout loadingLayout;
	private LinearLayout.LayoutParams loadingParams;
	StatusTips statusTips;
	/**
	 * While true, getServiceType does nothing. It is set there, and no other request starts until
	 * it is cleared.
	 */
	boolean requesting;
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * page.
	 */
	Handler handler = new Handler();
	DnImg imageLoader = new DnImg();
	MemoryCache imageCache = new MemoryCache();
	/**
	 * Cleared and refilled by bindTypePage, which then tells the adapter to refresh.
	 */
	ArrayList typeItems = new ArrayList();
	

	public PublishServiceEntrancePage(Context context) {
		super(context);
		
		initPid(context);
	}
	
	public PublishServiceEntrancePage(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initPid(context);
	}
	
	public PublishServiceEntrancePage(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initPid(context);
	}
	
	/**
	 * Any non-null cached page counts as loaded, even one with no items; the loading tips appear
	 * only when the cache is empty.
	 */
	private void loadCachedTypes() {
		boolean loaded = false;
		PageDataInfo.ChooseTypePage chooseTypePage = ServiceUtils.getChooseGoodsTypeCache();
		if(chooseTypePage != null) {
			loaded = bindTypePage(chooseTypePage);
			
		}
		
		if(!loaded) {
			statusTips.showLoading();
		}
	}
	

	
	/**
	 * Both listener fields are set by field initializers before the constructor calls initPid, so
	 * the views built there get non-null listeners.
	 */
	private View.OnClickListener clickListener = new PublishServiceClickListener(this);
	
	private RefreshableView.RefreshListener refreshListener = new PublishServiceRefreshListener(this);
	
	
	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(context);
		this.addView(rootLayout, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		// Id 1 anchors the BELOW rule that places refreshView under the title bar.
		titleBar.setId(1);
		rootLayout.addView(titleBar, layoutParams);
		{
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			backButton = new ImageButton(context);
			backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
			backButton.setOnClickListener(clickListener);
			titleBar.addView(backButton, layoutParams);

			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleText = new TextView(context);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			titleText.setTextColor(0xff333333);
			titleText.setText("\u9009\u62e9\u670d\u52a1\u7c7b\u522b");
			titleBar.addView(titleText, layoutParams);
			
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = Utils.getRealPixel2(30);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			actionText = new TextView(context);
			actionText.setTextColor(0xff666666);
			actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			actionText.setOnClickListener(clickListener);
			titleBar.addView(actionText, layoutParams);
		}
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		refreshView = new RefreshableView(context);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		refreshView.setRefreshListener(refreshListener);
		rootLayout.addView(refreshView, layoutParams);

		footerLayout = new FrameLayout(context);
		footerLayout.setBackgroundColor(getResources().getColor(R.color.page_bg));
		loadingLayout = new LinearLayout(context);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		loadingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingParams.gravity = Gravity.CENTER;
		ImageView loadingImg = new ImageView(context);
		loadingImg.setImageResource(R.drawable.progressbar_anim_dark);
		// The resource is expected to be an animation list; it only animates once start() is
		// called, so the spinner is started here.
		AnimationDrawable drawable = (AnimationDrawable)loadingImg.getDrawable();
		if(drawable != null) {
			drawable.start();
		}
		loadingLayout.addView(loadingImg, loadingParams);
		
		loadingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingParams.gravity = Gravity.CENTER;
		loadingParams.leftMargin = Utils.getRealPixel2(15);
		TextView loadingText = new TextView(context);
		loadingText.setTextColor(0xff333333);
		loadingText.setText("\u6b63\u5728\u52a0\u8f7d...");
		loadingLayout.addView(loadingText, loadingParams);		

		adapter = new ChooseTypeAdapter(this);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setBackgroundColor(getResources().getColor(R.color.page_bg));
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		// A zero cache hint and an empty BitmapDrawable selector stop the list from drawing a tint
		// while scrolling or a highlight on press.
		listView.setCacheColorHint(0);
		listView.setSelector(new BitmapDrawable());
		listView.setVerticalScrollBarEnabled(false);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// On older platform versions, addFooterView must come before setAdapter, so the order of
		// these two calls matters.
		listView.addFooterView(footerLayout);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		refreshView.addView(listView, layoutParams);
		
		loadingLayout.setVisibility(View.GONE);
		footerLayout.addView(loadingLayout);
		// The footer keeps 30 units of padding above and below even while its loading row is
		// hidden.
		footerLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		this.addView(statusTips, layoutParams);
		statusTips.setOnVisibleChangeListener(new PublishServiceVisibilityListener(this));
		statusTips.setOnRetryListener(new PublishServiceRetryListener(this));
		
		getServiceType(true);
	}


	/**
	 * Returns true for any non-null page. A null or empty item list keeps the current rows, while
	 * the title is always replaced.
	 */
	boolean  bindTypePage(PageDataInfo.ChooseTypePage typePage) {
		boolean s = false;
		if(typePage != null) {
			titleText.setText(typePage.title);
			if (typePage.mAddItems != null && typePage.mAddItems.size() > 0) {
				typeItems.clear();
				typeItems.addAll(typePage.mAddItems);
				adapter.notifyDataSetChanged();
			}
			s = true;
		}
		
		return s;
	}
	
	/**
	 * The request result is returned directly, so the request runs on whatever thread calls this
	 * method.
	 */
	final PageDataInfo.ChooseTypePage getChooseGoodsType() {
		JSONObject jso = new JSONObject();
		try {
			jso.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.ChooseTypePage chooseTypePage = ServiceUtils.getChooseGoodsType(jso);
		return chooseTypePage;
	}
	
	/**
	 * Only the first call reads the cache. Later calls, such as refresh or retry, go straight to
	 * the background thread.
	 */
	public void getServiceType(final boolean first) {
		if (!requesting) {
			requesting = true;
			
			if(first) {
				loadCachedTypes();
			}
			
			new Thread(new ChooseTypeLoadRunnable(this)).start();
		}
	}
	
	@Override
	public void onClose() {
		super.onClose();

		imageCache.clear();
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
	}
	
	/**
	 * Both scroll callbacks are empty; registering this page as the scroll listener has no effect
	 * on paging.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
