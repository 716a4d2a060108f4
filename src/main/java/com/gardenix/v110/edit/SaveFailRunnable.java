/*
 * SaveUserInfoRunnable posts this when posting the info returns nothing; it hides the progress bar
 * and shows a failure toast.
 */
package com.gardenix.v110.edit;

import android.view.View;
import android.widget.Toast;

class SaveFailRunnable implements Runnable
{
	final SaveUserInfoRunnable runner;
	
	SaveFailRunnable( SaveUserInfoRunnable runner ) {
		this.runner = runner;
	}
	
	public void run() {
		runner.page.progressBar.setVisibility(View.GONE);
		Toast.makeText(runner.page.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
	}
}
