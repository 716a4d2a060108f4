/*
 * Posts package details as JSON through ServiceUtils.postTradePackageInfo inside run and hands the
 * result to the page's handlerHelper as a PostPackageResultTask.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class PostTradePackageTask implements Runnable {
    private final JSONObject jsonObject;
    final ExpressInfoPage page;

    PostTradePackageTask(ExpressInfoPage page, JSONObject jsonObject) {
        this.page = page;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        PageDataInfo.ResultMessage resultMessage = ServiceUtils.postTradePackageInfo(jsonObject);
        // Unlike the order list tasks, this one goes through handlerHelper.postRunnable rather
        // than handler.post.
        page.handlerHelper.postRunnable(new PostPackageResultTask(this, resultMessage));
    }
}
