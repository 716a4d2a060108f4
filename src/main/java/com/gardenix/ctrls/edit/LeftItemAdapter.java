/*
 * Supplies the rows of the left column from page.leftItems and reports zero rows while that list
 * is null; getItem and getItemId return null and 0, so rows are reached through the page's list.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class LeftItemAdapter extends BaseAdapter {
	final TierChoicePage page;
	LeftItemAdapter(TierChoicePage page) {
		this.page = page;
	}
	@Override
	public int getCount() {
		return page.leftItems != null ? page.leftItems.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = new TierChoiceItemView(page, page.getContext());
		TierChoiceItemView itemView = (TierChoiceItemView) convertView;
		itemView.setTitle(page.leftItems.get(position).value);
		itemView.setTag(page.leftItems.get(position).key);
		// The position doubles as the view id, which LeftItemSelectListener reads back as the
		// clicked index.
		itemView.setId(position);
		itemView.setHighlight(page.leftItems.get(position).isSelect);
		itemView.setOnClickListener(page.leftItemClickListener);
		return convertView;
	}
}
