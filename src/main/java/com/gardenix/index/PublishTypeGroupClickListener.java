/*
 * Handles a tap on a group's title row in one of two ways, based on the group's ClassifyInfo. A
 * link with no options opens the link through Main and collapses every group. Options with no link
 * toggle this group's option flow. Any other combination, such as both a link and options, does
 * nothing.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

class PublishTypeGroupClickListener implements View.OnClickListener {
	private final PageDataInfo.ClassifyInfo classifyInfo;
	final PublishTypeGroupView owner;

	PublishTypeGroupClickListener(PublishTypeGroupView publishtypegroupview, PageDataInfo.ClassifyInfo classifyinfo) {
		super();
		this.owner = publishtypegroupview;
		classifyInfo = classifyinfo;

	}

	@Override
	public void onClick(View view) {
		
		if (classifyInfo.link!=null && (classifyInfo.options==null ||classifyInfo.options.size()==0)){
			Main.getInstance().openLink(classifyInfo.link);
			owner.collapseOthers();
		}
		else if (classifyInfo.link==null&& (classifyInfo.options!=null&& classifyInfo.options.size()>0)){
			//展开
			if (!owner.expanded){
				// Collapsing runs before this group opens, because collapseOthers also hides this
				// group.
				owner.collapseOthers();
				owner.optionFlow.setVisibility(View.VISIBLE);
				owner.addOptions(classifyInfo.options);
				owner.expanded = true;
			}
			// 折叠
			else{
				owner.optionFlow.setVisibility(View.GONE);
				owner.expanded = false;
			}
		}
	}
}
