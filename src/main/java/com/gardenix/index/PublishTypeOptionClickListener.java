/*
 * Handles a tap on one option button inside a group. When the option's ClassifyInfo has a link and
 * no options, the link opens through Main. In every other case the tap has no effect.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

class PublishTypeOptionClickListener implements View.OnClickListener {
	private final PageDataInfo.ClassifyInfo classifyInfo;
	final PublishTypeGroupView owner;

	PublishTypeOptionClickListener(PublishTypeGroupView publishtypegroupview, PageDataInfo.ClassifyInfo classifyinfo) {
		super();
		this.owner = publishtypegroupview;
		classifyInfo = classifyinfo;

	}

	@Override
	public void onClick(View view) {
		
		if (classifyInfo.link!=null && (classifyInfo.options==null ||classifyInfo.options.size()==0)){
			Main.getInstance().openLink(classifyInfo.link);
		}
		else if (classifyInfo.link==null&& (classifyInfo.options!=null&& classifyInfo.options.size()>0)){
		}
	}
}
