/*
 * Handles the picker's selection: closes the picker popup, resets the demo page's test state and
 * log, then runs PhotoUploadRunnable on a new thread so the uploads stay off the calling thread.
 */
package com.gardenix.yyseller;

import com.gardenix.common.photopicker.PhotoPickerPage;

class PhotoPickChooseListener implements PhotoPickerPage.OnChooseImageListener {
	final PhotoPickClickListener clickListener;
	private final PhotoPickerPage pickerPage;

	PhotoPickChooseListener(PhotoPickClickListener photopickclicklistener,PhotoPickerPage photoPickerPage){
		clickListener=photopickclicklistener;
		pickerPage=photoPickerPage;
	}
	public void onChoose(String[] pic_paths){
		Main.getInstance().closePopupPage(pickerPage);
		clickListener.demoPage.prepareTest();
		clickListener.demoPage.resetTest();
		clickListener.demoPage.appendLog("");
		new Thread(new PhotoUploadRunnable(this,pic_paths)).start();
	}
}
