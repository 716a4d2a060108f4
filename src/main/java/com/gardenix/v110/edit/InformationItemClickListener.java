/*
 * A single click handler for an InformationItem's views. RelativeLayout rows are told apart by
 * their Integer tag: 0 opens the city picker and 1 opens the introduction page. The header and
 * cover views are matched by identity.
 */
package com.gardenix.v110.edit;

import android.view.View;
import android.widget.RelativeLayout;

class InformationItemClickListener implements View.OnClickListener {
	final InformationItem item;
	
	InformationItemClickListener(InformationItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof RelativeLayout) {
			// The unboxing cast needs an Integer tag on each RelativeLayout sent here; tags other
			// than 0 and 1 do nothing.
			switch ((Integer) v.getTag()) {
				case 0:
					item.showCityPicker();
					break;
				case 1:
					item.openIntroductionPage();
					break;
			}
		} else if (v == item.headerView) {
			item.pickHeaderIcon(item.getContext());
		} else if(v == item.coverView) {
			item.pickCoverImage(item.getContext());
		}
	}
}
