/*
 * Closes the picker, resets the demo page's test state and log, then starts SpeedTestRunnable on a
 * new thread with the chosen paths; the flow matches PhotoPickChooseListener except for the
 * runnable.
 */
package com.gardenix.yyseller;

import com.gardenix.common.photopicker.PhotoPickerPage;

class SpeedTestChooseListener implements PhotoPickerPage.OnChooseImageListener{

	final PhotoPickSpeedTestClickListener clickListener;
	private final PhotoPickerPage pickerPage;

	SpeedTestChooseListener(PhotoPickSpeedTestClickListener photopickspeedtestclicklistener,PhotoPickerPage photoPickerPage){
		clickListener=photopickspeedtestclicklistener;
		pickerPage=photoPickerPage;
	}
	public void onChoose(String[] pic_paths){
		Main.getInstance().closePopupPage(pickerPage);
		clickListener.demoPage.prepareTest();
		clickListener.demoPage.resetTest();
		clickListener.demoPage.appendLog("");
		new Thread(new SpeedTestRunnable(this,pic_paths)).start();
	}
}
