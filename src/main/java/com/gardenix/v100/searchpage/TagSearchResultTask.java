/*
 * Main-thread half of a tag refresh. It rebuilds the grid from the tags that TagSearchTask stored,
 * reports their statistics once and closes the progress dialog.
 */
package com.gardenix.v100.searchpage;

import android.app.Activity;

import com.gardenix.common.statistics.TongjiModeInfo;

class TagSearchResultTask implements Runnable{
	final TagSearchTask task;
	TagSearchResultTask(TagSearchTask tagSearchTask) {
		task = tagSearchTask;
	}
	
	@Override
	public void run() {
		task.page.showStyleGrid();
		//添加统计
		if(task.page.searchTagInfo != null && task.page.searchTagInfo.mTongjiInfo != null && task.page.needsTongjiInfo){
			// The flag is cleared first, so later refreshes skip the statistics.
			task.page.needsTongjiInfo = false;
			TongjiModeInfo info = task.page.searchTagInfo.mTongjiInfo;
			info.pid = SearchPage.PID_SREACHPAGE;
			task.page.setTongJiInfo(info);
		}
		// The cast requires the page's context to be an Activity. The dialog is not dismissed
		// while that activity is finishing.
		if(task.page.progressDialog != null && !((Activity)task.page.getContext()).isFinishing()){
			task.page.progressDialog.dismiss();
		}
	}
		
}
