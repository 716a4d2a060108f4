/*
 * Shows activity goods in four tabs over a ViewPager, one GoodsListPanel per tab: ongoing, ended,
 * off-shelf and under review. Tab ids 1 to 4 match pager positions 0 to 3 because pages is filled
 * in that order. Both tab taps and page swipes end in selectTab, which restyles the headers and
 * loads the chosen panel if it is empty. An Event listener registered during setup is removed
 * again in onClose, which also stops image downloads, clears the memory cache and cancels handler
 * work.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class MineActivityList extends BasePage {
	ImageButton backButton;
	ImageButton addServiceButton;
	TextView titleText;
	DnImg imgLoader = new DnImg();
	MemoryCache memoryCache = new MemoryCache();
	/**
	 * Created in initPid before initLists, which calls its notifyDataSetChanged.
	 */
	private ActivityPagerAdapter pagerAdapter;
	/**
	 * Order fixes the pager positions: a page's index is its tab id minus 1.
	 */
	ArrayList pages = new ArrayList();
	ListHeaderBar tabOngoing;
	ListHeaderBar tabEnded;
	ListHeaderBar tabOffShelf;
	ListHeaderBar tabReviewing;
	GoodsListPanel ongoingList;// 进行中
	GoodsListPanel offShelfList;// 已下架
	GoodsListPanel reviewingList;// 审核
	GoodsListPanel endedList;// 已结束
	private final String pageId = "1250006";
	/**
	 * Set by the first buildTongjiKey call so the stats info is sent once.
	 */
	private boolean tongJiSent;
	ViewPager viewPager;
	/**
	 * The ongoing tab's visible count subtracts this result's goods from the panel's count.
	 */
	PageDataInfo.GoodsListInfo pageData;
	/**
	 * Reloads the ongoing, ended and off-shelf lists after goods are edited.
	 */
	private Event.OnEventListener eventListener = new GoodsEditFinishListener(this);
	
	private static final int TAB_FIRST_ID = 1;
	private static final int TAB_SECOND_ID = 2;
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The adapter turns the pager position into a tab id for selectTab.
			int id = pagerAdapter.getItemId(position);
			selectTab(id);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	/**
	 * Created in the constructor before setup; onClose cancels its queued work.
	 */
	HandlerHelper handlerHelper;
	/**
	 * These values must match the pages order plus one, because the tab click computes pager
	 * positions as id - 1.
	 */
	private final int tabIdOngoing = 1;
	private final int tabIdEnded = 2;
	private final int tabIdOffShelf = 3;
	private final int tabIdReviewing = 4;
	
	public MineActivityList(Context context) {
		super(context);
		handlerHelper = new HandlerHelper(this);
		initPid(context);
	}
	
	private void initLists() {
		// 进行中
		ongoingList = new GoodsListPanel(this, getContext());
		ongoingList.setPageIndex(tabIdOngoing);
		// Loading starts here, before the update listeners are set; the selectTab call at the end
		// of setup runs loadIfEmpty again.
		ongoingList.loadIfEmpty();
		ongoingList.setUpdateListener(new OngoingActivityListUpdateListener(this));
		ongoingList.setUpdateListener(new GoodsListPanel.UpdateListener() {

			@Override
			public void onUpdateFirstPage(int dataCount, GoodsListPanel panel) {
				int count = 0;
				if (pageData != null && pageData.mGoodsInfos != null)
					count = pageData.mGoodsInfos.size();
				// Example: dataCount 12 with 2 goods in pageData shows 10; dataCount 1 with 3
				// gives -2, shown as 0.
				int visibleCount = dataCount - count;
				if (visibleCount < 0)
					visibleCount = 0;
				tabOngoing.setVisibleCount(visibleCount);
				
				// get returns the panel's header text, which carries the empty message on a first
				// page with no data.
				TextView headView = panel.get();
				if (dataCount == 0){
					  headView.setText("目前还没有进行中的活动哟~");
				} else {
					  headView.setText("");
				}

			}
		});

		// 已下架
		offShelfList = new GoodsListPanel(this, getContext());
		offShelfList.setPageIndex(tabIdOffShelf);
		offShelfList.setUpdateListener(new OffShelfActivityListUpdateListener(this));
		offShelfList.setUpdateListener(new GoodsListPanel.UpdateListener() {
			@Override
			public void onUpdateFirstPage(int dataCount, GoodsListPanel panel) {
				if (dataCount == 0){
					panel.get().setText("目前没有下架的活动哟~");
				} else {
					panel.get().setText("");
				}
			}
		});

		// 审核中
		reviewingList = new GoodsListPanel(this, getContext());
		reviewingList.setPageIndex(tabIdReviewing);
		reviewingList.setUpdateListener(new ReviewingActivityListUpdateListener(this));
		reviewingList.setUpdateListener(new GoodsListPanel.UpdateListener() {
			@Override
			public void onUpdateFirstPage(int dataCount, GoodsListPanel panel) {
				if (dataCount == 0){
					panel.get().setText("目前没有待审核活动哟~");
				} else {
					panel.get().setText("");
				}
			}
		});

		// 已结束
		endedList = new GoodsListPanel(this, getContext());
		endedList.setPageIndex(tabIdEnded);
		endedList.setUpdateListener(new EndedActivityListUpdateListener(this));
		endedList.setUpdateListener(new GoodsListPanel.UpdateListener() {
			@Override
			public void onUpdateFirstPage(int dataCount, GoodsListPanel panel) {
				if (dataCount == 0)
					panel.get().setText("目前没有已结束活动哟~");
				else
					panel.get().setText("");
			}
		});
		pages.add(ongoingList);
		pages.add(endedList);
		pages.add(offShelfList);
		pages.add(reviewingList);

		// Notified once all four pages exist.
		pagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only the chosen tab gets the dark title and divider; the other three turn grey with no
	 * divider. An id outside 1 to 4 changes nothing.
	 */
	void selectTab(int id) {
		switch (id) {
		case tabIdOngoing:
			tabOngoing.setTitleColor(0xff333333);
			tabOngoing.setDividerVisibility(View.VISIBLE);

			tabOffShelf.setTitleColor(0xff999999);
			tabOffShelf.setDividerVisibility(View.GONE);

			tabReviewing.setTitleColor(0xff999999);
			tabReviewing.setDividerVisibility(View.GONE);

			tabEnded.setTitleColor(0xff999999);
			tabEnded.setDividerVisibility(View.GONE);

			ongoingList.loadIfEmpty();

			break;
		case tabIdEnded:
			tabOngoing.setTitleColor(0xff999999);
			tabOngoing.setDividerVisibility(View.GONE);

			tabOffShelf.setTitleColor(0xff999999);
			tabOffShelf.setDividerVisibility(View.GONE);

			tabReviewing.setTitleColor(0xff999999);
			tabReviewing.setDividerVisibility(View.GONE);

			tabEnded.setTitleColor(0xff333333);
			tabEnded.setDividerVisibility(View.VISIBLE);

			endedList.loadIfEmpty();

			break;
		case tabIdOffShelf:
			tabOngoing.setTitleColor(0xff999999);
			tabOngoing.setDividerVisibility(View.GONE);

			tabOffShelf.setTitleColor(0xff333333);
			tabOffShelf.setDividerVisibility(View.VISIBLE);

			tabReviewing.setTitleColor(0xff999999);
			tabReviewing.setDividerVisibility(View.GONE);

			tabEnded.setTitleColor(0xff999999);
			tabEnded.setDividerVisibility(View.GONE);

			offShelfList.loadIfEmpty();
			break;
		case tabIdReviewing:
			tabOngoing.setTitleColor(0xff999999);
			tabOngoing.setDividerVisibility(View.GONE);

			tabOffShelf.setTitleColor(0xff999999);
			tabOffShelf.setDividerVisibility(View.GONE);

			tabReviewing.setTitleColor(0xff333333);
			tabReviewing.setDividerVisibility(View.VISIBLE);

			tabEnded.setTitleColor(0xff999999);
			tabEnded.setDividerVisibility(View.GONE);

			reviewingList.loadIfEmpty();
			break;
		}
	}
	
	private void initPid(Context context) {
		setBackgroundColor(0xffffffff);
		
		RelativeLayout.LayoutParams titlebar_lp;
		titlebar_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		
		LinearLayout titlebar = new LinearLayout(context);
		// Id 2 is what the pager's BELOW rule refers to.
		titlebar.setId(2);
		addView(titlebar,titlebar_lp);
		LinearLayout.LayoutParams tab_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tab_lp.weight = 1;
		tabOngoing = new ListHeaderBar(this,context);
		tabOngoing.setTitle("进行中");
		tabOngoing.setOnClickListener(tabClickListener);
		// Every tab starts dark; selectTab at the end of setup greys all but the ongoing one.
		tabOngoing.setTitleColor(0xff333333);
		titlebar.addView(tabOngoing,tab_lp);
		
		tab_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tab_lp.weight = 1;
		tabEnded = new ListHeaderBar(this,context);
		tabEnded.setTitle("已结束");
		tabEnded.setOnClickListener(tabClickListener);
		tabEnded.setTitleColor(0xff333333);
		titlebar.addView(tabEnded,tab_lp);
		
		tab_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tab_lp.weight = 1;
		tabOffShelf = new ListHeaderBar(this,context);
		tabOffShelf.setTitle("已下架");
		tabOffShelf.setOnClickListener(tabClickListener);
		tabOffShelf.setTitleColor(0xff333333);
		titlebar.addView(tabOffShelf,tab_lp);
		
		tab_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tab_lp.weight = 1;
		tabReviewing = new ListHeaderBar(this,context);
		tabReviewing.setTitle("审核中");
		tabReviewing.setOnClickListener(tabClickListener);
		tabReviewing.setTitleColor(0xff333333);
		titlebar.addView(tabReviewing,tab_lp);
		pagerAdapter = new ActivityPagerAdapter(this);

		RelativeLayout.LayoutParams list_lp;
		list_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		list_lp.addRule(RelativeLayout.BELOW, 2);
		viewPager = new ViewPager(context);
		// The adapter has no pages yet; initLists adds them and notifies it.
		viewPager.setAdapter(pagerAdapter);
		addView(viewPager,list_lp);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		initLists();
		// Applies the starting tab style and makes sure the ongoing list loads.
		selectTab(tabIdOngoing);
		
		// Registered here and removed in onClose.
		Event.addListener(eventListener);
	}
	private OnClickListener tabClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v instanceof ListHeaderBar){
				ListHeaderBar header = (ListHeaderBar)v;
				int id = 0;
				if (header == tabOngoing){
					id = tabIdOngoing;
				} else if (header == tabEnded){
					id = tabIdEnded;
				} else if (header == tabReviewing){
					id = tabIdReviewing;
				} else if (header == tabOffShelf){
					id = tabIdOffShelf;
				}
				// Tab ids count from 1 and pager positions from 0.
				if (id != viewPager.getCurrentItem() + 1) {
					viewPager.setCurrentItem(id - 1, true);
					selectTab(id);
				}
			}
		}
	};
	/**
	 * Only the first call stamps this page's id into the stats info and passes it on; later calls
	 * do nothing.
	 */
	void buildTongjiKey(TongjiModeInfo param) {
		if (!tongJiSent) {
			tongJiSent = true;
			param.pid = this.pageId;
			setTongJiInfo(param);
		}
	}
	@Override
	public void onClose() {
		// The base close runs first; then downloads stop, the memory cache empties and pending
		// handler work is cancelled.
		super.onClose();
		if(imgLoader != null) {
			imgLoader.stopAll();
		}
		if(memoryCache != null) {
			memoryCache.clear();
		}
		
		if(handlerHelper != null) {
			// A null token both clears the helper's owner reference and drops every queued message
			// and callback.
			handlerHelper.removeCallbacksAndMessagesOnClose(null);
		}
		
		if(eventListener != null) {
			// Matches the registration in initPid, so the closed page no longer receives events.
			Event.removeListener(eventListener);
		}
	}
}
