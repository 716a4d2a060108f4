/*
 * Shows the user's own service listings as three swipeable pages (on sale, under review, taken
 * down), each a GoodsListView filtered by a status code. Tab clicks and page changes both go
 * through selectTab, which highlights one tab and reloads that page's list. initView must create
 * pagerAdapter before initPages runs, because initPages calls notifyDataSetChanged on it. The
 * event listener registered at construction is removed in onClose, which also stops image loading
 * and clears the memory cache.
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
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

public class MineServiceList extends BasePage{
	ServiceTab offShelfTab;
	GoodsListView offShelfList;
	
	ServiceTab reviewTab;
	GoodsListView reviewList;
	
	ServiceTab sellTab;
	GoodsListView sellList;
	
	DnImg imageLoader = new DnImg();
	MemoryCache cache = new MemoryCache();
	/**
	 * Pager pages in index order: 0 sell, 1 review, 2 off-shelf; the order comes from the adds in
	 * initPages.
	 */
	ArrayList pages = new ArrayList();
	private ServicePagerAdapter pagerAdapter;
	private Event.OnEventListener eventListener = new ServiceEventHandler(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeHandler(this);
	ViewPager pager;
	TextView titleView;
	ImageButton backButton;
	/**
	 * The last page result of any of the three lists; its reviewLink opens from the review notice.
	 */
	PageDataInfo.GoodsListInfo goodsInfo;
	
	/**
	 * The service status codes of GoodsListView.statusText: 1 on_sell, 2 off_sell, 3 under_review.
	 * selectTab(n) shows the page at pager index n-1.
	 */
	private final int statusSelling = 1;
	/**
	 * The review status is 3 but its tab number and pager index are 2 and 1, so status codes and
	 * tab numbers must not be swapped for each other.
	 */
	private final int statusReviewing = 3;
	private final int statusOffShelf = 2;

	
	private void initPages(){
		sellList = new GoodsListView(this, getContext());
		sellList.setServiceStatus(statusSelling);
		// Only the on-sale list is loaded here; the other two first load when their tab is
		// selected.
		sellList.reload();
		sellList.setUpdateListener(new SellListUpdateListener(this));
		
		offShelfList = new GoodsListView(this, getContext());
		offShelfList.setServiceStatus(statusOffShelf);
		offShelfList.setUpdateListener(new OffShelfListUpdateListener(this));
		
		reviewList = new GoodsListView(this, getContext());
		reviewList.setServiceStatus(statusReviewing);
		reviewList.setUpdateListener(new ReviewListUpdateListener(this));
		
		// This add order sets the pager indices that tabClickListener passes to setCurrentItem.
		pages.add(sellList);
		pages.add(reviewList);
		pages.add(offShelfList);
		pagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Takes a 1-based tab number, not a status code: for example, pager page 1 is tab 2, which
	 * reloads reviewList (status 3). Dark 0xff333333 text and a visible underline mark the
	 * selected tab; the other tabs get grey 0xff999999 text and no underline.
	 */
	void selectTab(int index){
		switch (index) {
		case 1:
			sellTab.setTextColor(0xff333333);
			sellTab.setLineVisibility(View.VISIBLE);
			
			offShelfTab.setTextColor(0xff999999);
			offShelfTab.setLineVisibility(View.GONE);
			reviewTab.setTextColor(0xff999999);
			reviewTab.setLineVisibility(View.GONE);
			
			sellList.reload();
			break;
			
		case 2:
			sellTab.setTextColor(0xff999999);
			sellTab.setLineVisibility(View.GONE);
			offShelfTab.setTextColor(0xff999999);
			offShelfTab.setLineVisibility(View.GONE);
			reviewTab.setTextColor(0xff333333);
			reviewTab.setLineVisibility(View.VISIBLE);
			
			reviewList.reload();
			break;
			
		case 3:
			sellTab.setTextColor(0xff999999);
			sellTab.setLineVisibility(View.GONE);
			offShelfTab.setTextColor(0xff333333);
			offShelfTab.setLineVisibility(View.VISIBLE);
			reviewTab.setTextColor(0xff999999);
			reviewTab.setLineVisibility(View.GONE);
			
			offShelfList.reload();
			
		default:
			break;
		}
	}
	
	private void initView(Context context){
		setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams params = null;
		
		LinearLayout tabLayout = new LinearLayout(context);
		// This id is the anchor for the pager's RelativeLayout.BELOW rule, so both values must
		// stay equal.
		tabLayout.setId(2);
	
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		addView(tabLayout, params);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// With zero-free weights of 1 each, the three tabs share the row width equally.
		layoutParams.weight = 1;
		
		sellTab = new ServiceTab(this, context);
		sellTab.setText("在售");
		sellTab.setOnClickListener(tabClickListener);
		// All three tabs start dark; selectTab(1) at the end of initView greys the other two.
		sellTab.setTextColor(0xff333333);
		tabLayout.addView(sellTab, layoutParams);
		
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		
		reviewTab = new ServiceTab(this, context);
		reviewTab.setText("审核中");
		reviewTab.setOnClickListener(tabClickListener);
		reviewTab.setTextColor(0xff333333);
		tabLayout.addView(reviewTab, layoutParams);
	
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		
		offShelfTab = new ServiceTab(this, context);
		offShelfTab.setText("已下架");
		offShelfTab.setOnClickListener(tabClickListener);
		offShelfTab.setTextColor(0xff333333);
		tabLayout.addView(offShelfTab, layoutParams);
		
		pagerAdapter = new ServicePagerAdapter(this);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Places the pager under the tab row whose id was set to 2.
		params.addRule(RelativeLayout.BELOW, 2);
		
		pager = new ViewPager(context);
		pager.setAdapter(pagerAdapter);
		addView(pager, params);
		pager.setOnPageChangeListener(pageChangeListener);
		initPages();
		// Selecting tab 1 reloads sellList a second time after initPages already loaded it.
		selectTab(1);
		Event.addListener(eventListener);
	}
	
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Views are matched by identity against the three tab fields; any other view does
			// nothing.
			if(v == sellTab){
				selectTab(1);
				pager.setCurrentItem(0);
			}
			else if(v == reviewTab){
				selectTab(2);
				pager.setCurrentItem(1);
			}
			else if(v == offShelfTab){
				selectTab(3);
				pager.setCurrentItem(2);
			}
		}
	};

	public MineServiceList(Context context) {
		super(context);
		initView(context);
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// The null checks let onClose run even if a field was never set.
		if(imageLoader != null)
			imageLoader.stopAll();
		if(cache != null)
			cache.clear();
		if(eventListener != null)
			Event.removeListener(eventListener);
		
	}

	/**
	 * params:{"type_id":"1,2,3,4"}
	 */
	@Override
	public void setParams(HashMap hashMap) {
		// Reads a comma-separated "type_id" value. With "1,31" the loop stops at the second entry,
		// and any entry that fails to parse as an int also ends the loop. No other key is read.
		if(null != hashMap) {
			if(hashMap.containsKey("type_id")) {
				String typeStr = (String)hashMap.get("type_id");
				if(null != typeStr) {
					String[] typeArr = typeStr.split(",");
					if(null != typeArr) {
						for(String type: typeArr) {
							try {
								if(31 == Integer.parseInt(type)) {
									return;
								}
							}catch (Exception e) {
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A callback with one method that takes no arguments and returns nothing.
	 */
	public interface UpdateListener{
		public void onUpdate();
	}
}
