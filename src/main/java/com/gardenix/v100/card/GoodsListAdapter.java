package com.gardenix.v100.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Adapter over a service GoodsListView's goodsInfos; a null list yields zero rows.
 */
class GoodsListAdapter extends BaseAdapter {
	final GoodsListView view;

	GoodsListAdapter(GoodsListView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		return view.goodsInfos != null ? view.goodsInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return view.goodsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceGoodsItemView itemView;
		if (convertView instanceof ServiceGoodsItemView) {
			itemView = (ServiceGoodsItemView) convertView;
		} else {
			itemView = new ServiceGoodsItemView(view, view.getContext());
		}
		itemView.bindData((PageDataInfo.GoodsInfo) view.goodsInfos.get(position));
		return itemView;
	}
}
