/*
 * Measures the chat cache and the page cache, formats each total with the page's helpers and sends
 * it to page.handler, chat first and then page, instead of setting the labels itself.
 */
package com.gardenix.common.setting;

import android.os.Message;

import com.gardenix.utils.Utils;

class CacheSizeTask implements Runnable {
	final ClearMemarySettingPage page;
	
	CacheSizeTask(ClearMemarySettingPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		//chat
        String[] imgDirs = new String[2];
        imgDirs[0] = Utils.getSdcardPath() + "/YYSeller/appdata/chatrec";
        imgDirs[1] = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe";
        String size = page.formatSize(page.getDirSize(imgDirs));

        // A new Message is built for each result because a Message that has been sent belongs to
        // the queue until it is handled.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = size;
        page.handler.sendMessage(msg);

        //page
        String webCache = page.getContext().getDir("webcache", android.content.Context.MODE_PRIVATE).getPath();
        String splashImgCache = Utils.getSdcardPath() + "/YYSeller/appdata/webimgcache";
        String pageImageCache = Utils.getSdcardPath() + "/YYSeller/local/pageimgcache";
        String pageCache = Utils.getSdcardPath() + "/YYSeller/local/pagecache";

        // These are the same four directories that the page clear action deletes, so the size
        // shown matches what clearing that group removes.
        String[] pageDirs = new String[]{
                webCache,
                splashImgCache,
                pageImageCache,
                pageCache,
        };
        size = page.formatSize(page.getDirSize(pageDirs));

        msg = new Message();
        msg.what = 2;
        msg.obj = size;
        page.handler.sendMessage(msg);
	}

}
