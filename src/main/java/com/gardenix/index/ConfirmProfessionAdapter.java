/*
 * Fills the confirm-profession list with one ProfessionCard for each entry of the owner page's
 * items. Recycled cards are reused through a ProfessionCardHolder kept in the view tag.
 */
package com.gardenix.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.v100.card.ProfessionCard;

class ConfirmProfessionAdapter extends BaseAdapter {
	final ConfirmProfessionPage owner;

	ConfirmProfessionAdapter(ConfirmProfessionPage owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		ProfessionCardHolder itemHolder;
		// A new card is built only when no recycled view is passed in. Otherwise the holder saved
		// in its tag is reused, so every tag set here must stay a ProfessionCardHolder.
		if (convertView == null) {
			itemView = new ProfessionCard(owner.getContext());
			itemHolder = new ProfessionCardHolder();
			itemHolder.card = (ProfessionCard) itemView;
			itemView.setTag(itemHolder);
		} else {
			itemView = convertView;
			itemHolder = (ProfessionCardHolder) itemView
					.getTag();
		}

		itemHolder.card.setItemInfo(
				(ProfessionInfo) owner.items.get(position), true);
		itemHolder.card.setButtonVisible(false);
		return itemView;
	}
}
