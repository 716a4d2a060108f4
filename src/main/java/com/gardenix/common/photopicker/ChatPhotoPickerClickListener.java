/*
 * Routes clicks on the chat picker page's three header buttons by identity: back notifies the
 * optional cancel listener before closing the popup, left opens the folder list and right opens
 * the user's own photos.
 */
package com.gardenix.common.photopicker;

import android.view.View;

import com.gardenix.yyseller.Main;

class ChatPhotoPickerClickListener implements View.OnClickListener{
	
	final ChatPhotoPickerPage page;
	
	ChatPhotoPickerClickListener(ChatPhotoPickerPage _page){
		page = _page;
	}

	@Override
	public void onClick(View v) {
		if(v == page.backButton){
			if(page.cancelListener != null){
				page.cancelListener.onCancel(page);
			}
			Main.getInstance_2().closePopupPage(page);
		}else if(v == page.leftButton){
			page.openFolderList();
		}else if(v == page.rightButton){
			page.openMyPhoto();
		}
	}

}
