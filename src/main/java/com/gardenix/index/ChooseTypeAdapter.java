package com.gardenix.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.AddGoodsItem;

/**
 * Rows of the publish entrance page: one AddGoodsItemView per service type in the page's
 * typeItems.
 */
class ChooseTypeAdapter extends BaseAdapter {
	final PublishServiceEntrancePage page;

	ChooseTypeAdapter(PublishServiceEntrancePage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.typeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return page.typeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null || !(view instanceof AddGoodsItemView)) {
			view = new AddGoodsItemView(page, page.getContext());
		}
		((AddGoodsItemView) view).bindGoodsItem((AddGoodsItem) page.typeItems.get(position));
		return view;
	}
}
