package com.gardenix.common.photopicker;

import android.view.View;

import com.gardenix.yyseller.Main;

class PickerClickListener implements View.OnClickListener{
	
	final PhotoPickerPage page;
	
	PickerClickListener(PhotoPickerPage _page){
		page = _page;
	}

	@Override
	public void onClick(View v) {
		// Cancel tells the listener before the page closes, while the page is still open.
		if(v == page.cancelButton){
			if(page.cancelListener != null){
				page.cancelListener.onCancel(page);
			}
			Main.getInstance_2().closePopupPage(page);
		}else if(v == page.leftTab){
			page.openFolderList();
		}else if(v == page.rightTab){
			page.openMyPhoto();
		}
	}

}
