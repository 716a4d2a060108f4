/*
 * Inserts the uploaded picture and thumbnail URLs into the rich editor at the position where the
 * insert was requested.
 */
package com.gardenix.v110.edit;

import java.util.ArrayList;

class InsertImageUploadListener implements ImageUploadHelper.OnBitmapReturnListener 
{
	final InsertImageClickListener parent;
	private final int position;
	
	InsertImageUploadListener( InsertImageClickListener parent, int position ) {
		this.parent = parent;
		this.position = position;
	}
	
	public void onReturn(ArrayList list, String[] pic_urls, String[] thumb_urls) {
		this.parent.page.editView.addImage(pic_urls, thumb_urls, position);
	}
}
