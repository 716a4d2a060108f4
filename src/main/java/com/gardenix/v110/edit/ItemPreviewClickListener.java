/*
 * Tapping a cover tile's image asks that tile's layout to pick an image.
 */
package com.gardenix.v110.edit;

import android.view.View;

class ItemPreviewClickListener implements View.OnClickListener
{
	final CoverItemView item;
	
	ItemPreviewClickListener( CoverItemView item ) {
		this.item = item;
	}
	
	public void onClick(View v) {
		this.item.layout.pickImage(this.item.getContext());
	}
}
