/*
 * Calls the server logout with the captured token and user id, and posts the boolean result to
 * main.handler as a LogoutResultTask.
 */
package com.gardenix.yyseller;

import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class LogoutTask implements Runnable {
    final Main main;
    private final String accessToken;
    private final String userId;

    LogoutTask(Main main, String accessToken, String userId) {
        this.main = main;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public void run() {
        boolean bool = false;
        JSONObject jsonObject = new JSONObject();
        try {
            // When Configure.getConfigInfo(false) returns null the request body stays an empty
            // JSON object; a put failure is only printed, and logout is still called.
            if (Configure.getConfigInfo(false) != null) {
                jsonObject.put("access_token", accessToken);
                jsonObject.put("user_id", userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bool = ServiceUtils.logout(jsonObject);
        main.handler.post(new LogoutResultTask(this, bool));
    }
}
