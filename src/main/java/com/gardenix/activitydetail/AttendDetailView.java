/*
 * Shows an activity's attendee grid under a count row and loads the users page by page. initViews
 * builds the views, posts the loading tip and requests page 0. FetchUsersTask fetches into
 * pageInfo on a worker thread, and FetchResultTask merges that result into users on the handler
 * thread. UserListAdapter and UserItemClickListener both index users. The refresh and retry
 * listeners reset pageIndex, set needReload and reload page 0, and the loading flag lets only one
 * fetch run at a time.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class AttendDetailView extends RelativeLayout {
	/**
	 * Result of the latest fetch, written by FetchUsersTask on a worker thread and read by
	 * FetchResultTask on the handler thread; null means the fetch failed.
	 */
	protected PageDataInfo.AttendUserPageInfo pageInfo;
	private LinearLayout contentLayout;
	TextView attendStrView;
	TextView attendNumView;
	TextView totalNumView;
	SignUpGridContainer userList;
	StatusTips statusTips;
	RefreshableView refreshView;
	
	/**
	 * All users loaded so far, in page order; FetchResultTask appends to it or clears it, and the
	 * grid and click listener read positions from it.
	 */
	public ArrayList<PageDataInfo.UserInfo> users = new ArrayList<PageDataInfo.UserInfo>();
	/**
	 * When set, the next successful result for page 0 replaces the list instead of appending to
	 * it; a later page's result that arrives first is dropped.
	 */
	boolean needReload;
	/**
	 * Next page to request; the server offset is pageIndex * pageSize, so index 2 asks from user 2
	 * * pageSize on. Raised after each successful result and reset to 0 on refresh, retry or
	 * failure.
	 */
	int pageIndex = 0;
	public DnImg imageLoader = new DnImg();
	MemoryCache imageCache = new MemoryCache();
	ListViewImgLoader imgLoader;
	/**
	 * Stays true until some page returns users; FetchResultTask shows the empty state only while
	 * it is true.
	 */
	protected boolean hasMore = true;
	/**
	 * True while a fetch is in flight; FetchResultTask clears it before acting on the result.
	 */
	boolean loading = false;
	boolean needScrollToPage = false;
	int selectedIndex = 0;
	final ActAttendDetailPage page;
	String actId;
	
	public AttendDetailView(ActAttendDetailPage page, Context context, String actId) {
		super(context);
		this.page = page;
		this.actId = actId;
		initViews();
	}

	private void initViews() {
		pageIndex = 0;
		imgLoader = new ListViewImgLoader();
		imgLoader.setVisibleItemCount(20);
		page.imgLoaders.add(imgLoader);
		LayoutParams params = new LayoutParams(-1, -1);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		refreshView = new RefreshableView(getContext());
		refreshView.setId(754131);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		addView(refreshView, params);
		
		refreshView.setRefreshListener(new AttendRefreshListener(this));
		
		RelativeLayout refreshContentView = new RelativeLayout(getContext());
		LinearLayout.LayoutParams refreshCvParams = new LinearLayout.LayoutParams(-1, -1);
		refreshCvParams.bottomMargin = Utils.getRealPixel2(60);
		refreshView.addView(refreshContentView, refreshCvParams);
		
		contentLayout = new LinearLayout(page.context);
		contentLayout.setId(8465);
		contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), 
				Utils.getRealPixel2(0));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams cvParams = new RelativeLayout.LayoutParams(-1, -1);
		cvParams.addRule(RelativeLayout.BELOW, refreshView.getId());
		refreshContentView.addView(contentLayout, cvParams);
		
		// Row of three texts: label, attend count in orange and "/total" in black, so counts 12
		// and 30 read as the label then 12/30.
		LinearLayout countLayout = new LinearLayout(page.context);
		countLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams clParams = new LinearLayout.LayoutParams(-1, -2);
		contentLayout.addView(countLayout, clParams);
		
		attendStrView = new TextView(page.context);
		LinearLayout.LayoutParams astrParams = new LinearLayout.LayoutParams(-2, -2);
		attendStrView.setTextColor(0xff000000);
		attendStrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		countLayout.addView(attendStrView, astrParams);
		
		attendNumView = new TextView(page.context);
		LinearLayout.LayoutParams anParams = new LinearLayout.LayoutParams(-2, -2);
		attendNumView.setTextColor(0xfffe9920);
		attendNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		countLayout.addView(attendNumView, anParams);
		
		totalNumView = new TextView(page.context);
		LinearLayout.LayoutParams tnParams = new LinearLayout.LayoutParams(-2, -2);
		totalNumView.setTextColor(0xff000000);
		totalNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		countLayout.addView(totalNumView, tnParams);
		
		userList = new SignUpGridContainer(this, page.context);
		LinearLayout.LayoutParams vlParams = new LinearLayout.LayoutParams(-1, -1);
		vlParams.topMargin = Utils.getRealPixel2(25);
		contentLayout.addView(userList, vlParams);
		
		statusTips = new StatusTips(page.context);
		RelativeLayout.LayoutParams stParams = new RelativeLayout.LayoutParams(-2, -2);
		stParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips.setOnRetryListener(new AttendRetryListener(this));
		statusTips.setOnVisibleChangeListener(new AttendVisibleChangeListener(this));
		refreshContentView.addView(statusTips, stParams);
		statusTips.setVisibility(View.GONE);
		
		// Posted, not run here, and the fetch result is posted to the same handler later, so the
		// loading tip appears first.
		page.handler.post(new ShowLoadingTask(this));
		loadPage(pageIndex);
	}
	
	/**
	 * A call made while loading is true is dropped, not queued; callers that need a fresh list
	 * also set needReload, which FetchResultTask checks.
	 */
	void loadPage(int pageIndex) {
		if (!loading) {
			loading = true;
			new Thread(new FetchUsersTask(this, pageIndex)).start();
		}
}

	/**
	 * Fills the count row and rebinds the grid with a new adapter over users, then hides its
	 * loading footer and turns load-more back on.
	 */
	void showPageInfo(PageDataInfo.AttendUserPageInfo pageInfo) {
		attendNumView.setText(pageInfo.attendNum + "");
		totalNumView.setText("/" + pageInfo.totalNum);
		attendStrView.setText(pageInfo.attendStr);
		if(users != null){
			UserListAdapter adapter = new UserListAdapter(this);
			userList.setAdapter(adapter);
			userList.gridView.setVisibility(View.VISIBLE);
			userList.hideLoading();
			userList.enableLoadMore();
			userList.setItemClickListener(new UserItemClickListener(this));
		}
	}
	

}
