/*
 * Deletes each path in turn with Utils.delDir, then posts ClearDoneTask to page.handler so the
 * finishing UI work runs on that handler's looper.
 */
package com.gardenix.common.setting;

import com.gardenix.utils.Utils;

import java.io.IOException;

class DeleteDirTask implements Runnable {
	final ClearCacheConfirmListener confirmListener;
	private final String[] paths;
	
	DeleteDirTask(ClearCacheConfirmListener confirmListener, String[] paths) {
		this.confirmListener = confirmListener;
		this.paths = paths;
	}

	@Override
	public void run() {
        for(String path : paths){
            // An IOException on one path is dropped and the loop goes on to the next path.
            try {
                Utils.delDir(path);
            } catch (IOException e) {
            }
        }

        confirmListener.page.handler.post(new ClearDoneTask(this));
	}

}
