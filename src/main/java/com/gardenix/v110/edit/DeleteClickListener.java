/*
 * Opens a cover tile's delete confirmation unless its mode is 1. CoverAdapter passes TYPE_PHOTO,
 * which is 2.
 */
package com.gardenix.v110.edit;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	final CoverItemView item;
	private final int mode;
	
	DeleteClickListener( CoverItemView item, int mode ) {
		this.item = item;
		this.mode = mode;
	}
	
	public void onClick(View v) {
		if(mode != 1){
			this.item.showDeleteConfirm();
		}
	}
}
