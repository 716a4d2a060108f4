/*
 * White panel holding a ScrollView with a vertical LinearLayout, in which setData places one
 * PublishTypeGroupView per ClassifyInfo. setData copies the given list into classifyInfos.
 * addGroups then clears the old views and builds a group for each entry, tagging each group with
 * its child index and recording it in groupViews. The groups read groupViews back through their
 * owner field to collapse one another.
 */
package com.gardenix.index;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.ArrayList;

class PublishTypeContentPanel extends RelativeLayout {
	final PublishTypePage publishTypePage;
	private ScrollView scrollView;
	private LinearLayout contentLayout; //包含内容区的父布局
	/**
	 * Read by PublishTypeGroupView.collapseOthers to reach every group in this panel.
	 */
	ArrayList groupViews = new ArrayList(); //存放组的列表
	
	private ArrayList classifyInfos = new ArrayList();

	public PublishTypeContentPanel(PublishTypePage publishTypePage, Context context) {
		super(context);
		this.publishTypePage = publishTypePage;
		initViews(context);
	
	}
	
	//清除布局内容
	private void clearContent(){
		if (contentLayout!=null && contentLayout.getChildCount()!=0){
			contentLayout.removeAllViews();
		}
	}
	
	private void initViews(Context context) {

		this.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView = new ScrollView(context);
		// Fading edges, the scroll bar and the overscroll effect are all turned off.
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		addView(scrollView, layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout,layoutParams);
	}
	
	//添加各组视图
	private void addGroups(ArrayList groups){
		// A null or empty list leaves the current groups on screen, because this return comes
		// before clearContent.
		if (groups == null || groups.size() <= 0)
			return;

		clearContent();
		
		for (int i = 0; i < groups.size(); i++) {
			PublishTypeGroupView groupView = new PublishTypeGroupView(this,getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			groupView.setClassifyInfo((PageDataInfo.ClassifyInfo)groups.get(i));
			// The tag is the index this group is about to take, e.g. 0 for the first group,
			// because the child count is read before addView.
			groupView.setTag(contentLayout.getChildCount());
			groupViews.add(groupView);
			
			contentLayout.addView(groupView,layoutParams);

		}

	}
	
	public void setData(ArrayList groups){
		// A null list is ignored. Otherwise classifyInfos gets its own copy of the entries, so
		// later adds or removes on the caller's list don't reach it.
		if (groups!=null){
		
			classifyInfos.clear();
			classifyInfos.addAll(groups);
			addGroups(classifyInfos);
		}
	}

}
