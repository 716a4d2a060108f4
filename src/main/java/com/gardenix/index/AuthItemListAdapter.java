/*
 * Adapter over page.items that keeps any recycled AuthGoodsItemView and rebinds it with setItem;
 * new rows are built with the page's context.
 */
package com.gardenix.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Builds AuthGoodsItemView rows from page.items.
 */
class AuthItemListAdapter extends BaseAdapter {
	final AuthenticateEntrancePage page;
	
	AuthItemListAdapter(AuthenticateEntrancePage page){
		this.page = page;
	}
	
	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through the adapter; getView reads page.items by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view of any other type is discarded and a fresh row is built.
		if(view == null || !(view instanceof AuthGoodsItemView)){
			view = new AuthGoodsItemView(page, page.getContext());
		}
		((AuthGoodsItemView)view).setItem((PageDataInfo.AddGoodsItem) page.items.get(position));
		return view;
	}

}
