/*
 * Finishes a cache clear after being posted back through page.handler: it closes the spinner if
 * there is one, shows a completion toast and starts the size calculation again.
 */
package com.gardenix.common.setting;

import android.widget.Toast;

class ClearDoneTask implements Runnable {
	final DeleteDirTask task;
	
	ClearDoneTask(DeleteDirTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
        if(task.confirmListener.page.progressDialog != null){
            task.confirmListener.page.progressDialog.dismiss();
        }
        Toast.makeText(task.confirmListener.page.getContext(), "清理完成", Toast.LENGTH_SHORT).show();

        task.confirmListener.page.startCalcCacheSize();
	}

}
