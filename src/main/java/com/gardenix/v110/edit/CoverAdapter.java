/*
 * Backs a grid of cover photos from layout.works, where a null entry at index 0 stands for the add
 * tile and the other entries are CoverItemData. getView asks getItemViewType for the tile kind. It
 * reuses a recycled view only if it has the matching class, or else builds a tile of 190 by 190
 * scaled pixels. Photo tiles are then bound to their data, their delete action and their position.
 */
package com.gardenix.v110.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

class CoverAdapter extends BaseAdapter {
	final CoverLayout layout;
	
	CoverAdapter(CoverLayout context) {
		this.layout = context;
		VIEW_TYPE_COUNT = 2;
		PHOTO_TYPE = 0;
		ADD_TYPE = 1;
	}

	private final int VIEW_TYPE_COUNT;
	private final int PHOTO_TYPE;
	private final int ADD_TYPE;

	public int getCount() {
		// A null works list counts as zero items.
		return layout.works != null && layout.works.size() > 0 ? layout.works.size() : 0;
	}

	public Object getItem(int location) {
		return layout.works.get(location);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only index 0 can be the add tile; every other position is a photo tile.
		if (position == 0 && layout.works.get(position) == null)
			return ADD_TYPE;
		return PHOTO_TYPE;
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		CoverItemView itemView;
		
		if (type == PHOTO_TYPE) {
			// The instanceof check stops a recycled add tile from being cast to a photo tile.
			if (convertView == null || !(convertView instanceof CoverItemView)) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190));
				convertView = new CoverItemView(layout, layout.getContext());
				convertView.setLayoutParams(lp);
			}
			itemView = (CoverItemView) convertView;
			itemView.bindItem((CoverItemData)layout.works.get(position));
			itemView.bindDeleteAction(CoverItemView.TYPE_PHOTO);
			// PopupConfirmDeleteListener uses this stored position to find the entry to remove.
			itemView.setPosition(position);
		} else if (type == ADD_TYPE) {
			// Add tiles carry no data, so a reused one is returned without rebinding.
			if (convertView == null || !(convertView instanceof CoverAddView)) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190));
				convertView = new CoverAddView(layout, layout.getContext());
				convertView.setLayoutParams(lp);
			}
		}
		return convertView;
	}

}
