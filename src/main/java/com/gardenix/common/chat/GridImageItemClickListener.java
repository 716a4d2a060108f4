/*
 * Passes the tapped grid image, taken from the page's image list by position, to the page's select
 * listener when one is set.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class GridImageItemClickListener implements OnItemClickListener {

	final GridImagePage page;
	GridImageItemClickListener(GridImagePage aThis) {
		page = aThis;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (page.selectListener != null) {
			page.selectListener.onSelected(page.imageList.get(position));
		}
	}

}
