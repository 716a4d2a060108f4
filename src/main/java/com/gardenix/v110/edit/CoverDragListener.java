/*
 * Keeps a CoverLayout's works list and its editUserInfo.picUrl list in step when a grid item is
 * dragged to a new slot. It marks the dragged item hidden while the drag lasts and shows it again
 * when the drag stops.
 */
package com.gardenix.v110.edit;

import android.view.View;

class CoverDragListener implements DragableGridView.OnPositionChangeListener {
	final CoverLayout coverLayout;
	
	CoverDragListener(CoverLayout coverLayout) {
		this.coverLayout = coverLayout;
	}
	
	@Override
	public boolean onChange(int from_index, int to_index) {
		// A move is refused, returning false, when either the source slot or the target slot holds
		// null.
		if (coverLayout.works.get(from_index) != null && coverLayout.works.get(to_index) != null) {
			CoverItemData data = (CoverItemData)coverLayout.works.get(from_index);
			// Hidden only while dragging; onStopDrag clears the flag for the item's final
			// position.
			data.hidden = true;
			coverLayout.works.remove(from_index);
			coverLayout.works.add(to_index, data);
			// picUrl has no entry for a null first works slot, so its indices shift down by one.
			// For example, moving works 3 to 1 then moves picUrl 2 to 0.
			if (coverLayout.works.get(0) != null) {
				coverLayout.editUserInfo.picUrl.remove(from_index);
				coverLayout.editUserInfo.picUrl.add(to_index, data.url);
			} else {
				coverLayout.editUserInfo.picUrl.remove(from_index - 1);
				coverLayout.editUserInfo.picUrl.add(to_index - 1, data.url);
			}
			coverLayout.adapter.notifyDataSetChanged();
			// The child now at the source index is made visible again after the list has shifted.
			View view = coverLayout.gridView.getChildAt(from_index);
			view.setVisibility(View.VISIBLE);
			return true;
		}
		
		return false;
	}

	@Override
	public void onStopDrag(int position) {
		// A null slot is left alone, but the adapter is still refreshed.
		if (coverLayout.works.get(position) != null) {
			((CoverItemData)coverLayout.works.get(position)).hidden = false;
		}
		coverLayout.adapter.notifyDataSetChanged();
	}
}
