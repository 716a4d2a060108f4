/*
 * Receives resource update results: a new home URL is stored and saved at once, and an update that
 * changed anything is applied and the web resource cache refreshed.
 */
package com.gardenix.yyseller;

import com.gardenix.common.webview.WebResourceCache;
import com.gardenix.services.updateresource.CheckUpdate;

class ResourceUpdateListener implements CheckUpdate.ResourceUpdateListener {
    final Main main;

    ResourceUpdateListener(Main main) {
        this.main = main;
    }

    public void onConfigUpdate(String homeUrl, String param) {
        // A null or empty homeUrl is ignored, so the stored home URL and param stay as they were.
        if ((homeUrl != null) && (homeUrl.length() > 0)) {
            Configure.setHomeUrl(homeUrl, param);
            Configure.saveConfig(this.main.getContext());
        }
    }

    public void onUpdateFinish(boolean updated, boolean flag, String message) {
        if (updated) {
            CheckUpdate.getInstance().update();
            WebResourceCache.getInstance().updateCache(this.main.getContext());
        }
    }
}
