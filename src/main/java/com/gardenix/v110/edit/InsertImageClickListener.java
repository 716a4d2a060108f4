/*
 * Starts a one-image upload to be inserted at the tapped position of the rich editor, and refuses
 * with a toast once the picture limit is reached.
 */
package com.gardenix.v110.edit;

import android.widget.Toast;

class InsertImageClickListener implements RichEditView.OnInsertClickListener
{
	final RichGoodsEditPage page;
	
	InsertImageClickListener( RichGoodsEditPage page ) {
		this.page = page;
	}
	
	public void onClick(int position) {
		// With a limit of 20 and 20 pictures, this gives 0 and stops below.
		int add_cnt = page.maxPicNumber - page.getPicNumber();
		if(add_cnt <= 0) {
			Toast.makeText(page.getContext(), "图片数量已达上限(" + page.maxPicNumber + "张)", Toast.LENGTH_SHORT).show();
			return;
		}
		page.imageUploadHelper.uploadWorks( 1, 1280, 20, page.introInfo.postUrl, page.introInfo.postUrlWifi);
		page.imageUploadHelper.setOnBitmapReturnListener(new InsertImageUploadListener(this, position));
	}
}
