/*
 * On click, opens a photo picker popup allowing up to 9 images and wires its choice to
 * PhotoPickChooseListener, which needs the picker reference to close it.
 */
package com.gardenix.yyseller;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage;

class PhotoPickClickListener implements View.OnClickListener {
	final DemoPage demoPage;
	PhotoPickClickListener(DemoPage demopage){
		demoPage=demopage;
	}
	public void onClick(View v){
		PhotoPickerPage photoPickerPage=new PhotoPickerPage(demoPage.getContext());
		photoPickerPage.setChooseMaxNumber(9);
		photoPickerPage.setMode(1);  
		photoPickerPage.setOnChooseListener(new PhotoPickChooseListener(this,photoPickerPage));
		Main.getInstance().popupPage(photoPickerPage);
	}
}
