/*
 * Deletes a confirmed cover photo from both the tile list and the URL list, puts the add tile
 * back, then refreshes the grid and the count.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class PopupConfirmDeleteListener implements View.OnClickListener
{
	final CoverItemView item;
	private final AlertPage popup;
	
	PopupConfirmDeleteListener( CoverItemView item, AlertPage popup ) {
		this.item = item;
		this.popup = popup;
	}
	
	public void onClick(View arg0) {
		item.layout.works.remove(item.position);
		// picUrl has no add-tile entry, so with the add tile at index 0, tile position 3 maps to
		// URL index 2.
		if(item.layout.works.get(0) == null){
			item.layout.editUserInfo.picUrl.remove(item.position - 1);
		}else{
			item.layout.editUserInfo.picUrl.remove(item.position);
		}
		
		// If index 0 now holds a photo, the add tile is put back in front.
		if(item.layout.works.get(0) != null){
			item.layout.works.add(0, null);
		}
		item.layout.adapter.notifyDataSetChanged();
		// Index 0 is always the add tile here, so it is left out of the count.
		int real_photo_num = item.layout.works.size() - 1;
		real_photo_num = real_photo_num > 0? real_photo_num : 0;
		item.layout.countView.setText("上传我的个人图集(" + real_photo_num + "/" + item.layout.picNum + ")");
		Main.getInstance().closePopupPage(this.popup);
	}
}
