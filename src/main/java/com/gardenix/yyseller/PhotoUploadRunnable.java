/*
 * Uploads the chosen pictures ten times in a row on a background thread, appending one log line
 * per attempt to the demo page.
 */
package com.gardenix.yyseller;

import com.gardenix.utils.Utils;

class PhotoUploadRunnable implements Runnable {
	final PhotoPickChooseListener chooseListener;
	private final String[] pic_paths;
	PhotoUploadRunnable(PhotoPickChooseListener photopickchooselistener,String[] pic_paths){
		chooseListener=photopickchooselistener;
		this.pic_paths=pic_paths;
	}
	public void run(){
		for (int j = 0; j < 10; j++) {
			String url="";
			if (Utils.isWifi()) {
				url=""; 
			}
			long stime = System.currentTimeMillis();
			int ret = chooseListener.clickListener.demoPage.uploadPic(url, pic_paths, null);
			long elapse = System.currentTimeMillis() - stime;
			// A positive return is logged as whole KiB plus elapsed milliseconds; otherwise only
			// the attempt number is logged.
			if(ret>0){
				chooseListener.clickListener.demoPage.appendLog(""+(j+1)+""+(ret/1024)+""+elapse);
			}else{
				chooseListener.clickListener.demoPage.appendLog(""+(j+1)+"");
			}
		} 
		chooseListener.clickListener.demoPage.appendLog("");
	}
}
