/*
 * Mirrors each drag step of the works grid in workInfos, editInfo.picUrl and workUrls so their
 * indexes stay aligned; the dragged entry is hidden until onStopDrag, which also shows a toast
 * once if slot 0 took part.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.widget.Toast;

import com.gardenix.ctrls.edit.CoverAndWorkItem.WorkInfo;
import com.gardenix.v110.edit.DragableGridView.OnPositionChangeListener;

class DragPositionListener implements OnPositionChangeListener {
	final CoverAndWorkItem item;
	DragPositionListener(CoverAndWorkItem item) {
		this.item = item;
	}
	@Override
	public boolean onChange(int startPos, int endPos) {
		if(item.workInfos.get(startPos) != null && item.workInfos.get(endPos) != null) {
			WorkInfo temp = item.workInfos.get(startPos);
			temp.hide = true;
			// Remove then insert shifts the other entries: dragging 2 to 0 turns [A,B,C] into
			// [C,A,B].
			item.workInfos.remove(startPos);
			item.workInfos.add(endPos, temp);
			
			item.editInfo.picUrl.remove(startPos);
			item.editInfo.picUrl.add(endPos, temp.url);
			String w_url = item.workUrls.remove(startPos);
			item.workUrls.add(endPos, w_url);
			
			item.worksAdapter.notifyDataSetChanged();
			// bind only ever hides a cell, so the child now at startPos is shown again explicitly.
			item.worksGrid.getChildAt(startPos).setVisibility(View.VISIBLE);
			//Setting cover pic
			if(startPos == 0 || endPos == 0) {
				item.initialized = true;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onStopDrag(int endPos) {
		if(item.workInfos.get(endPos) != null) {
			WorkInfo temp2 = item.workInfos.get(endPos);
			temp2.hide = false;
		}
		item.worksAdapter.notifyDataSetChanged();
		if(item.initialized) {
			Toast.makeText(item.getContext(), "该图片已设为封面图", Toast.LENGTH_SHORT).show();
			item.initialized = false;
		}
	}
}
