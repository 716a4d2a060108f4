/*
 * Handles the server reply to a publish on the handler's thread. A null reply shows a network
 * toast. A code of 1 counts as success and replaces the edit page with the publish state page. Any
 * other code shows the server's msg in an alert.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.PublishStateInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class PublishResultTask implements Runnable {
	private final PublishStateInfo info;
    final PublishTask task;

	PublishResultTask(PublishTask task, PublishStateInfo info) {
	    this.task = task;
		this.info = info;
	}
	
	@Override
	public void run() {
		if(info != null){
			if (info.code == 1) {
				// The finish event is sent before the publish state page opens and the edit page
				// closes.
				Event.sendEvent(EventId.EDIT_GOODS_FINISH);
				
				IPage page = PageLoader.loadPage(PageLoader.PAGE_PUBLISHSTATE, task.page.getContext());
				page.callMethod("setPageInfo", info);
				Main.getInstance().popupPage(page);
				Main.getInstance().closePopupPage(task.page);
			} else { // 提示信息。
				task.page.progressBar.setVisibility(View.GONE);
				// This cast requires the page's context to be an Activity.
				Utils.hideInput((Activity) task.page.getContext());
				AlertPage alert = new AlertPage(task.page.getContext());
				alert.setText("", info.msg);
				alert.setPositiveButton("确定", new PublishResultCloseListener(this, alert));
				Main.getInstance().popupPage(alert);
			}
		} else {
			task.page.progressBar.setVisibility(View.GONE);
			Toast.makeText(task.page.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
		}
		// Cleared on every path, failures included.
		task.page.isRequesting = false;
	}
	
}
