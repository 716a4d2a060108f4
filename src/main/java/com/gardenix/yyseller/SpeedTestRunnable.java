/*
 * Runs five rounds on a background thread, each calling uploadPic twice with separate URL
 * variables, timing both calls with the wall clock and logging the results to the demo page and
 * PLog.
 */
package com.gardenix.yyseller;

import com.gardenix.utils.Utils;

class SpeedTestRunnable implements Runnable{

	final SpeedTestChooseListener chooseListener;
	private final String[] pic_paths;

	SpeedTestRunnable(SpeedTestChooseListener speedtestchooselistener,String[] pic_paths){
		chooseListener=speedtestchooselistener;
		this.pic_paths=pic_paths;
	}
	public void run(){
		// 上传
		String url = "";
		for (int j = 0; j < 5; j++) {
			long stime = System.currentTimeMillis();
			int ret = chooseListener.clickListener.demoPage.uploadPic(url, pic_paths, null);
			long elapse = System.currentTimeMillis() - stime;
			PLog.out("time 1:" + elapse);
			// ret is reported in whole KiB; a non-positive value logs only the round number.
			if (ret > 0) {
				chooseListener.clickListener.demoPage.appendLog("" + (j + 1) + "" + (ret / 1024) + "KB),旧接口耗时：" + elapse);
			} else {
				chooseListener.clickListener.demoPage.appendLog("" + (j + 1) + "");
			}

			// Each timer wraps only its uploadPic call, so neither measurement includes the
			// logging.
			long ntime = System.currentTimeMillis();
			String url1 = "";
			if (Utils.isWifi()) {
				url1 = "";
			}
			ret = chooseListener.clickListener.demoPage.uploadPic(url1, pic_paths, null);
			long nelapse = System.currentTimeMillis() - ntime;
			PLog.out("time 2:" + nelapse);
			if (ret > 0) {
				chooseListener.clickListener.demoPage.appendLog("" + (j + 1) + "" + (ret / 1024) + "KB),新接口耗时：" + nelapse + "\n");
			} else {
				chooseListener.clickListener.demoPage.appendLog("" + (j + 1) + "");
			}
		}
		chooseListener.clickListener.demoPage.appendLog("上传完毕...按返回键关闭页面");
	}
}
