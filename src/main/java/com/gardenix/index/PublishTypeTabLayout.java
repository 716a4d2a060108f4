/*
 * Builds the left tab column of the publish-type page. A ScrollView holds a horizontal row made of
 * an indicator bar and a vertical list of PublishTypeTabItem views. setItems stores the
 * ClassifyInfo list, and addItems creates one tab per entry. Each tab gets a
 * PublishTypeTabClickListener, which reads tabViews, selectedIndex and currentItemMargin and calls
 * moveIndicator. The first tab is styled as selected while it is built, and its options go to the
 * listener at once, so content appears before any tap.
 */
package com.gardenix.index;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class PublishTypeTabLayout extends RelativeLayout {
	final PublishTypePage publishTypePage;
	private ArrayList items = new ArrayList();
	private LinearLayout contentLayout;  //包含左侧指示器和右侧选项
	private View indicatorView; //左侧选项指示器
	private LinearLayout itemsLayout; //右侧选项
	private ScrollView scrollView;
	/**
	 * Called with the tab index, the tab view and that entry's options; a null listener is
	 * tolerated.
	 */
	PublishTypePage.OnItemClickLinstener listener;
	private LinearLayout tabRow; //左侧指示器所在布局
	/**
	 * Indexed by tab position. The click listener uses selectedIndex here to restyle the tab it
	 * deselects.
	 */
	ArrayList tabViews = new ArrayList();

	//选项间的边距
	private int firstItemMargin = 45;
	/**
	 * The margins pass through getRealPixel2. 45 goes above the first tab and below the last, and
	 * 27 goes above every other tab.
	 */
	private int itemMargin = 27;
	/**
	 * Starts at 0 to match the first tab, which addItems styles as selected.
	 */
	int selectedIndex = 0;
	/**
	 * After addItems this holds the last tab's margin: 27 with two or more tabs, 45 with one. The
	 * click listener uses it as the spacing between tabs.
	 */
	int currentItemMargin = 0; //当前的item边距

	/**
	 * The indicator's current y position, used as the start of the next animation.
	 */
	private int indicatorOffset = 0; //指示器的偏移

	public PublishTypeTabLayout(PublishTypePage publishTypePage, Context context, PublishTypePage.OnItemClickLinstener listener) {
		super(context);
		this.publishTypePage = publishTypePage;
		this.listener = listener;
		initViews(context);
	}

	//移动指示器
	void moveIndicator(int offset) {
		AnimationSet animationSet = new AnimationSet(false);
		// setFillAfter keeps the indicator at its end point, since a view animation moves only the
		// drawing, not the layout position.
		animationSet.setFillAfter(true);

		// Moves on the y axis only, from the last offset to the new one over 300 ms, e.g. from 0
		// to 260 on the first move.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, indicatorOffset, offset);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);

		// Saved before the animation starts, so the next call starts from here.
		indicatorOffset = offset;
		indicatorView.startAnimation(animationSet);
	}


	private void initViews(Context context) {
		this.setBackgroundColor(0xfffafafa);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.addView(scrollView, layoutParams1);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(contentLayout,layoutParams);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		tabRow = new LinearLayout(context);
		contentLayout.addView(tabRow,layoutParams);

		layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(6),Utils.getRealPixel2(34));
		layoutParams.topMargin = Utils.getRealPixel2(57);
		indicatorView = new View(context);
		indicatorView.setBackgroundColor(0xffff6a6e);
		tabRow.addView(indicatorView,layoutParams);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setBackgroundColor(0xfffafafa);
		contentLayout.addView(itemsLayout,layoutParams);
	}

	//添加item
	private void addItems(ArrayList items) {
		// Null or empty lists add no tabs.
		if (items == null || items.size() <= 0)
			return;

		// The tab height of 60 passes through getRealPixel2 like the margins.
		int itemHeight = 60;
		for (int i = 0; i < items.size(); i++) {
			PublishTypeTabItem item = new PublishTypeTabItem(this,getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(itemHeight));
			// For three tabs: tab 0 gets a top margin of 45, tab 1 gets 27, and tab 2 gets 27 on
			// top and 45 at the bottom.
			if (i == 0){
				layoutParams.topMargin = Utils.getRealPixel2(firstItemMargin);
				currentItemMargin = firstItemMargin;
			}
			else{
				if (i == items.size() - 1){
					layoutParams.bottomMargin = Utils.getRealPixel2(firstItemMargin);

				}
				layoutParams.topMargin = Utils.getRealPixel2(itemMargin);
				currentItemMargin = itemMargin;
			}
			item.setClassifyInfo((PageDataInfo.ClassifyInfo)items.get(i));
			// The tag is the child index this tab is about to take.
			item.setTag(itemsLayout.getChildCount());
			
			
			// The position serves both as the selection index and as the index into items.
			item.setOnClickListener(new PublishTypeTabClickListener(this,i,items,i));
			
			tabViews.add(item);
			itemsLayout.addView(item,layoutParams);

			// The first-tab setup runs only after the tab has joined tabViews, because the tab is
			// read back from there.
			if (i == 0) {
				((PublishTypeTabItem)tabViews.get(0)).setTextStyle(17, 0xffff6a6e);
				if (listener!=null && ((PageDataInfo.ClassifyInfo)items.get(0)).options!=null){
					listener.onItemClick(0,(View)tabViews.get(0),((PageDataInfo.ClassifyInfo)items.get(0)).options);
				}
			}


		}

	}

	public void setItems(ArrayList tabs) {
		if (tabs!=null){
			// The caller's list is kept by reference, and the click listeners read entries from
			// it.
			items = tabs;
			addItems(items);
		}
	}
}
