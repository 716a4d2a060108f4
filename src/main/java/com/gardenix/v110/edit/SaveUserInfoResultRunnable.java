/*
 * Shows the server's reply to a save. Code 1 sends the finish event and closes the edit page.
 */
package com.gardenix.v110.edit;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

class SaveUserInfoResultRunnable implements Runnable
{
	final SaveUserInfoRunnable runner;
	private final PageDataInfo.ResultMessage msg;
	
	SaveUserInfoResultRunnable( SaveUserInfoRunnable runner, PageDataInfo.ResultMessage msg ) {
		this.runner = runner;
		this.msg = msg;
	}
	
	public void run() {
		if (msg.code == 1) {
			Event.sendEvent(EventId.EDIT_SELF_INFORMATION_FINISH, new Object());
			Main.getInstance().closePopupPage(runner.page);
		}
		// These lines run for every reply, so a rejected save keeps the page open, hides the
		// progress bar and toasts the server's message.
		runner.page.progressBar.setVisibility(View.GONE);
		Toast.makeText(runner.page.getContext(), msg.msg, Toast.LENGTH_SHORT).show();
	}
}
