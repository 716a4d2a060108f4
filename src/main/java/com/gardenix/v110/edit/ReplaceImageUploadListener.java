/*
 * Replaces the editor image at the stored position with the first uploaded picture and thumbnail.
 */
package com.gardenix.v110.edit;

import java.util.ArrayList;

class ReplaceImageUploadListener implements ImageUploadHelper.OnBitmapReturnListener 
{
	final ReplaceImageClickListener parent;
	private final int position;
	
	ReplaceImageUploadListener( ReplaceImageClickListener parent, int position ) {
		this.parent = parent;
		this.position = position;
	}
	
	public void onReturn(ArrayList list, String[] pic_urls, String[] thumb_urls) {
		// If either URL array is missing or empty, the editor is left unchanged.
		if(pic_urls == null || pic_urls.length <= 0 || thumb_urls == null || thumb_urls.length <= 0) {
			return;
		}
		this.parent.page.editView.replaceImage(position, pic_urls[0], thumb_urls[0]);
	}
}
