package com.gardenix.common.position;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Rows of a position list, one PositionLayout for each PoiItem; the chosen item shows its check
 * icon. A tapped row is handed to chooseListener.
 */
public class PositionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private PoiItem chosen;
	PositionPage.OnChoosePositionListener chooseListener;
	private PositionPage.OnChoosePositionListener rowListener = new PositionAdapterChooseListener(this);

	public PositionAdapter(Context context, ArrayList items, PositionPage.OnChoosePositionListener listener) {
		this.context = context;
		this.items = items;
		this.chooseListener = listener;
	}

	public void setChoose(PoiItem item) {
		chosen = item;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiItem item = (PoiItem) items.get(position);
		PositionLayout row;
		if (convertView instanceof PositionLayout) {
			row = (PositionLayout) convertView;
			row.setPosition(item, item == chosen);
		} else {
			row = new PositionLayout(context, item, rowListener);
			row.choose(item == chosen);
		}
		return row;
	}
}
