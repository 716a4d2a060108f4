package com.gardenix.v100.card;

import android.view.View;

/**
 * Receives the list view itself and the clicked row's info.
 */
public interface GoodsListView$OnItemClickListener {
	public void onClick(View v, GoodsListView$ListItemInfo itemInfo);
}
