/*
 * Writes cache size strings into the page's two size labels on the looper this handler was built
 * with, so sizes worked out elsewhere reach the views as messages.
 */
package com.gardenix.common.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CacheClearHandler extends Handler {
	final ClearMemarySettingPage page;
	
	CacheClearHandler(ClearMemarySettingPage page, Looper mainLooper) {
		super(mainLooper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what of 1 sets the chat size label and 2 sets the page size label, and any other code
        // is ignored.
        switch (msg.what){
            case 1: // chat
                page.imageCacheSizeView.setText(msg.obj.toString());
                break;
            case 2: // page
                page.pageCacheSizeView.setText(msg.obj.toString());
                break;
        }
	}

}
