/*
 * Adapter over page.items that shows each ProfessionInfo in a ProfessionCard, recycling cards
 * through a ProfessionViewHolder tag, wiring them to page.setCompleteListener and registering each
 * card in page.pendingItems so ProfessionSelectListener can reset the others.
 */
package com.gardenix.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.v100.card.ProfessionCard;

class YourProfessionListAdapter extends BaseAdapter {
	final YourProfessionPage page;
	
	YourProfessionListAdapter(YourProfessionPage page){
		this.page = page;
	}
	
	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null; callers should read page.items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view = contentView;	
		ProfessionViewHolder holder;
		// A recycled view is expected to be one created here, carrying a ProfessionViewHolder tag.
		if (view == null) {
			view = new ProfessionCard(page.getContext());
			holder = new ProfessionViewHolder();
			holder.card = (ProfessionCard) view;
			view.setTag(holder); 
		}  else {
			holder = (ProfessionViewHolder) view.getTag();
		}	
			
		holder.card.setItemInfo((PageDataInfo.ProfessionInfo) page.items.get(position), false);
		holder.card.setListener(page.setCompleteListener);
		holder.card.setButtonVisible(true);
		// Cards are reused, so the contains check keeps each card listed once.
		if(!page.pendingItems.contains(holder.card)){
			page.pendingItems.add(holder.card);
		}			
		
		
		return view;
	}

}
