/*
 * Supplies right-column rows from page.rightItems and reports zero rows while that list is null;
 * each row shows a check mark when its item isSelect and routes clicks to the page's shared
 * rightItemClickListener.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class TierRightItemAdapter extends BaseAdapter {
	final TierChoicePage page;
	TierRightItemAdapter(TierChoicePage page) {
		this.page = page;
	}
	@Override
	public int getCount() {
		return page.rightItems != null ? page.rightItems.size() : 0;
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
		itemView.setTitle(page.rightItems.get(position).value);
		// Position is stored as the view id for TierRightItemClickListener.
		itemView.setId(position);
		itemView.setSelected(page.rightItems.get(position).isSelect);
		// Called on every bind, so recycled rows always carry the left divider margin.
		itemView.setDividerIndent(false);
		itemView.setOnClickListener(page.rightItemClickListener);
		return convertView;
	}
}
