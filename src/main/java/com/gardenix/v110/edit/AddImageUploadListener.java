/*
 * Receives the result of an image upload and appends the returned picture and thumbnail URLs to
 * the owner page's edit view.
 */
package com.gardenix.v110.edit;

import java.util.ArrayList;

class AddImageUploadListener implements ImageUploadHelper.OnBitmapReturnListener 
{
	final GoodsEditClickListener owner;
	
	AddImageUploadListener( GoodsEditClickListener owner ) {
		this.owner = owner;
	}
	
	public void onReturn(ArrayList list, String[] pic_urls, String[] thumb_urls) {
		this.owner.page.editView.addImage(pic_urls, thumb_urls);
	}
}
