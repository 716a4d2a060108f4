package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for the left list; item positions are used as view ids so the click listener can read
 * them.
 */
class LeftItemAdapter extends BaseAdapter {
	final TierChoicePage page;
	LeftItemAdapter(TierChoicePage page) {
		this.page = page;
	}
	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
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
			convertView = new ChoiceItemView2(page, page.getContext());
		ChoiceItemView2 vgtiv = (ChoiceItemView2) convertView;
		vgtiv.setTitle(page.leftItems.get(position).value);
		vgtiv.setTag(page.leftItems.get(position).key);
		// Position is stored as the view id for LeftItemSelectListener, which compares it with
		// selectedIndex.
		vgtiv.setId(position);
		// Highlight is reapplied on every bind because recycled views keep their old background.
		vgtiv.setHighlight(page.leftItems.get(position).isSelect);
		vgtiv.setOnClickListener(page.leftItemClickListener);
		return convertView;
	}
}
