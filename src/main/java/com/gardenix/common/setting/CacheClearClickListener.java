/*
 * Turns taps on the cache settings page into clear requests. The chat group and the page group
 * each build a list of cache directories and pass it, with a prompt, to page.showClearDialog.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

class CacheClearClickListener implements View.OnClickListener {
	final ClearMemarySettingPage page;
	
	CacheClearClickListener(ClearMemarySettingPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
        if(v == page.backButton){
            ((Activity)page.getContext()).onBackPressed();
        }else if(v == page.imageCacheLayout || v == page.clearImageCacheView || v == page.imageCacheSizeView){ //image
            // The row, its clear button and its size label all lead to the same action, so a tap
            // on any of them asks to clear the same three directories.
            String[] dirs = new String[3];
            dirs[0] = Utils.getSdcardPath() + "/YYSeller/appdata/chatrec";
            dirs[1] = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe";
            dirs[2] = Utils.getSdcardPath() + "/YYSeller/appdata/cameraImageCahe";

            page.showClearDialog(dirs, "\n聊天缓存清理后将不可恢复，确定清除所有缓存？\n");
        }else if(v == page.pageCacheLayout || v == page.clearPageCacheView || v == page.pageCacheSizeView){ //page
            // getDir returns the app-private webcache directory and creates it if it is missing,
            // so this group mixes internal storage with paths under the SD card.
            String webCache = page.getContext().getDir("webcache", android.content.Context.MODE_PRIVATE).getPath();
            String splashImgCache = Utils.getSdcardPath() + "/YYSeller/appdata/webimgcache";
            String pageImageCache = Utils.getSdcardPath() + "/YYSeller/local/pageimgcache";
            String pageCache = Utils.getSdcardPath() + "/YYSeller/local/pagecache";

            PLog.out("webcache dir = " + webCache);

            page.showClearDialog(new String[]{
                    webCache,
                    splashImgCache,
                    pageImageCache,
                    pageCache,
            }, "\n确定清除所有页面缓存？\n");
        }
	}

}
