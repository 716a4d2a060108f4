/*
 * Builds one collapsible group of the publish-type content panel: a title row with a container
 * beneath it, into which a FlowLayout of option buttons is inserted. setClassifyInfo sets the
 * title and wires the title row to a PublishTypeGroupClickListener, which calls addOptions and
 * collapseOthers and flips expanded. The option flow starts hidden and detached. addOptions
 * attaches it again and rebuilds its buttons each time the group expands. collapseOthers reaches
 * the sibling groups through the owning panel's groupViews list.
 */
package com.gardenix.index;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.FlowLayout;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

//内容区的组控件
class PublishTypeGroupView extends RelativeLayout {
	private TextView titleText; //标题
	private RelativeLayout titleRow; //标题行
	private RelativeLayout titleContainer;  //选项容器
	/**
	 * Shared with PublishTypeGroupClickListener, which shows and hides it.
	 */
	FlowLayout optionFlow; //表格布局
	private View divider; //底部分割线

	private PageDataInfo.ClassifyInfo classifyInfo; //组信息

	private RelativeLayout container; //包含标题和选项的布局
	/**
	 * Kept in step with optionFlow's visibility by the click listener and by collapseOthers.
	 */
	public boolean expanded = false; //是否展开
	
	final PublishTypeContentPanel owner;

	public PublishTypeGroupView(PublishTypeContentPanel publishtypecontentpanel, Context context) {
		super(context);
		owner = publishtypecontentpanel;
		initViews(context);
	}

	private void initViews(Context context) {

		this.setBackgroundColor(0xffffffff);
		LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams relativelayoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container = new RelativeLayout(context);
		this.addView(container, relativelayoutparams);

		//标题行
		relativelayoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleRow = new RelativeLayout(context);
		titleRow.setPadding(0, Utils.getRealPixel2(23), 0, Utils.getRealPixel2(3));
		// This id is what lets titleContainer sit BELOW the row, so it must differ from
		// titleContainer's id.
		titleRow.setId(22);
		container.addView(titleRow, relativelayoutparams);

		relativelayoutparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativelayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleText = new TextView(context);
		titleText.setTextSize(16);
		titleText.setTextColor(0xff666666);
		titleRow.addView(titleText, relativelayoutparams);

		//选项区
		relativelayoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativelayoutparams.addRule(RelativeLayout.BELOW,titleRow.getId());
		titleContainer = new RelativeLayout(context);
		titleContainer.setId(999);

		titleContainer.setPadding(Utils.getRealPixel2(10), 0, 0, Utils.getRealPixel2(20));
		container.addView(titleContainer, relativelayoutparams);

		//表格布局
		optionFlow = new FlowLayout(context);

		optionFlow.setPadding(0, 0, 0, Utils.getRealPixel2(10));
		// The flow starts hidden and not yet attached; addOptions adds it to titleContainer.
		optionFlow.setVisibility(View.GONE);
		optionFlow.setBackgroundColor(0xffffffff);

		//底部分割线
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		// The divider is pinned to the group's bottom edge. It is added after container, so it is
		// drawn over it.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		divider = new View(context);
		divider.setBackgroundColor(0xffdddddd);
		this.addView(divider, layoutParams);

	}

	//添加选项
	void addOptions(ArrayList options) {
		
		// Detaching first means repeated expands never add optionFlow twice. A view that already
		// has a parent can't be added again.
		removeOptionFlow(); //移除表格布局，避免重复添加
		//添加表格布局
		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleContainer.addView(optionFlow,layoutParams);
		

		// For a null or empty list the flow stays attached with its earlier buttons, because
		// removeAllViews comes after this return.
		if (options == null || options.size() <= 0)
			return;

		// Old buttons are dropped, so each expand rebuilds the buttons from the given options.
		optionFlow.removeAllViews();
		
		//依次将每个选项加入表格布局中
		int size = options.size();
		for (int i = 0; i < size; i++) {
			PageDataInfo.ClassifyInfo option = (PageDataInfo.ClassifyInfo)options.get(i);
			// Each button is 80 high through getRealPixel2, with margins of 20 on the left and
			// top.
			FlowLayout.LayoutParams layoutParams2 = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
			layoutParams2.leftMargin = Utils.getRealPixel2(20);
			layoutParams2.topMargin = Utils.getRealPixel2(20);

			LineEdgingButton edgingButton = new LineEdgingButton(getContext());
			edgingButton.setTextLeftRightPadding(Utils.getRealPixel2(30));
			edgingButton.setText(option.title);
			edgingButton.setLineWitdth(Utils.getRealPixel2(2));
			edgingButton.setLineColor(0xffdddddd, 0xffdddddd);
			edgingButton.setTextColor(0xff666666, 0xff666666);
			edgingButton.setInsideColor(0xffffffff, 0xfffafafa);
			edgingButton.setTextSize(14);
			// Each button gets its own listener, bound to that option's ClassifyInfo.
			edgingButton.setOnClickListener(new PublishTypeOptionClickListener(this,option));

			optionFlow.addView(edgingButton,layoutParams2);
		}
	}
	
	//移除表格布局
	private void removeOptionFlow(){
		// indexOfChild returns -1 when optionFlow isn't a child, as on the first expand.
		if (titleContainer.indexOfChild(optionFlow)!=-1)
			titleContainer.removeView(optionFlow);
	}

	//折叠所有组
	public void collapseOthers(){
		// The loop also collapses the calling group, since the panel's groupViews holds it too.
		if (owner.groupViews!=null && owner.groupViews.size()>0){
			for (int i=0;i<owner.groupViews.size();i++){
				((PublishTypeGroupView)owner.groupViews.get(i)).setOptionVisibility(View.GONE);
				((PublishTypeGroupView)owner.groupViews.get(i)).expanded = false;
			}
		}
	}

	
	//设置表格布局是否可见
	public void setOptionVisibility(int visibility){
		optionFlow.setVisibility(visibility);
	}
	
	//设置组里的选项信息
	public void setClassifyInfo(PageDataInfo.ClassifyInfo classifyInfo){
		// A null info is ignored, which leaves the title and the click handling unset.
		if (classifyInfo!=null){
			this.classifyInfo = classifyInfo;

			if (this.classifyInfo.title!=null){
				titleText.setText(this.classifyInfo.title);
			}
			
			// The listener captures this info, so a later call replaces the handler with a new
			// one.
			titleRow.setOnClickListener(new PublishTypeGroupClickListener(this,classifyInfo));
		}
	}
}
