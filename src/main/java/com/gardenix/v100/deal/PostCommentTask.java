/*
 * Posts the evaluation JSON through ServiceUtils.postTradeComment and hands the result, which may
 * be null, to PostCommentResultTask through the page's handler, so the UI work runs on that
 * handler's thread.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class PostCommentTask implements Runnable {
    final EvaluatePage page;
    private final JSONObject params;

    PostCommentTask(EvaluatePage page, JSONObject params) {
        this.page = page;
        this.params = params;
    }

    @Override
    public void run() {
        ResultMessage msg = ServiceUtils.postTradeComment(this.params);
        this.page.handler.post(new PostCommentResultTask(this, msg));
    }
}
