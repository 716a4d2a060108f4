/*
 * Handles a tap on a tab in the publish-type tab column. The old tab goes back to the item's
 * initial size 15 and colour, and the tapped tab turns to size 17 in the indicator's colour. The
 * indicator then slides to the tapped tab. If a listener is set and the tapped ClassifyInfo has
 * options, they are passed to it.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class PublishTypeTabClickListener implements View.OnClickListener {
	private final int index;
	private final ArrayList classifyInfos;
	private final int classifyIndex;
	final PublishTypeTabLayout owner;

	PublishTypeTabClickListener(PublishTypeTabLayout publishtypetablayout, int i, ArrayList arraylist, int j) {
		this.owner = publishtypetablayout;

		index = i;
		classifyInfos = arraylist;
		classifyIndex = j;

	}

	@Override
	public void onClick(View view) {
		((PublishTypeTabItem)owner.tabViews.get(owner.selectedIndex)).setTextStyle(15, 0xff333333);
		owner.selectedIndex = index;
		((PublishTypeTabItem)owner.tabViews.get(owner.selectedIndex)).setTextStyle(17, 0xffff6a6e);
		// The offset is index × (tab height + converted margin). E.g. with tabs 100 px high and a
		// converted margin of 30, index 2 moves the indicator to 260.
		owner.moveIndicator(index * (view.getHeight() + Utils.getRealPixel2(owner.currentItemMargin)));
		if (owner.listener!=null && ((PageDataInfo.ClassifyInfo)classifyInfos.get(classifyIndex)).options!=null){
			owner.listener.onItemClick(classifyIndex,view, ((PageDataInfo.ClassifyInfo)classifyInfos.get(classifyIndex)).options);
		}
	}
}
