/*
 * Background job that sends the notify message to the server. It posts the content with the login
 * token, user id and the page's activity and stage ids, dismisses the page's progress dialog, and
 * hands the parsed result to NotifyPageSendResultTask on the page's handler.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class NotifyPageSendTask implements Runnable {
    private final String content;
    final NotifyPage page;


    NotifyPageSendTask(NotifyPage page, String content) {
        this.page = page;
        this.content = content;
    }

    @Override
    public void run() {
        PageDataInfo.SendAttendUserMsg data = null;
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("access_token", Configure.getLoginToken());
            jsonObj.put("user_id", Configure.getLoginUid());
            jsonObj.put("activity_id", this.page.activityId);
            jsonObj.put("stage_id", this.page.stageId);
            jsonObj.put("content", this.content);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever fields were
            // already put.
            e.printStackTrace();
        }

        // The response is passed on as returned, and NotifyPageSendResultTask handles a null one.
        data = ServiceUtils.postSendACTMsgToAttend(jsonObj);
        // The dialog is dismissed and its field cleared here, before the result task is posted.
        if (this.page.progressDialog != null) {
            this.page.progressDialog.dismiss();
            this.page.progressDialog = null;
        }

        this.page.handler.post(new NotifyPageSendResultTask(this, data));
    }
}
