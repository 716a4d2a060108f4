/*
 * Shows the list of a tapped PublishTypePage item in the page's detailView; a null list leaves the
 * details unchanged.
 */
package com.gardenix.index;

import android.view.View;

import java.util.ArrayList;

class PublishTypeItemClickListener implements PublishTypePage.OnItemClickLinstener {
	PublishTypeItemClickListener(PublishTypePage publishtypepage) {
		page = publishtypepage;
	}

	public void onItemClick(int i, View view, ArrayList arraylist) {
		if(arraylist != null)
			page.detailView.setData(arraylist);
	}

	final PublishTypePage page;
}
