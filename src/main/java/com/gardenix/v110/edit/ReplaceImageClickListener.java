/*
 * Starts a one-image upload and registers a listener that replaces the image at the tapped
 * position with the result.
 */
package com.gardenix.v110.edit;

class ReplaceImageClickListener implements RichEditView.OnReplaceClickListener
{
	final RichGoodsEditPage page;
	
	ReplaceImageClickListener( RichGoodsEditPage page ) {
		this.page = page;
	}
	
	public void onClick(int position) {
		this.page.imageUploadHelper.uploadWorks(1,1280, 20, this.page.introInfo.postUrl, this.page.introInfo.postUrlWifi);
		this.page.imageUploadHelper.setOnBitmapReturnListener(new ReplaceImageUploadListener(this, position));
	}
}
