/*
 * Same picker setup as the plain upload button, up to 9 images, but the choice goes to
 * SpeedTestChooseListener, which closes this picker and starts the timed uploads.
 */
package com.gardenix.yyseller;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage;

class PhotoPickSpeedTestClickListener implements View.OnClickListener {
	final DemoPage demoPage;
	PhotoPickSpeedTestClickListener(DemoPage demopage){
		demoPage=demopage;
	}
	public void onClick(View v){
		PhotoPickerPage photoPickerPage=new PhotoPickerPage(demoPage.getContext());
		photoPickerPage.setChooseMaxNumber(9);
		photoPickerPage.setMode(1);  
		photoPickerPage.setOnChooseListener(new SpeedTestChooseListener(this,photoPickerPage));
		Main.getInstance().popupPage(photoPickerPage);
	}
}
