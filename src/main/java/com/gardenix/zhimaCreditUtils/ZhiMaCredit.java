/*
 * Standalone wrapper that starts a Zhima credit authorization for a given name and ID number from
 * the stored Activity. It passes empty extra properties and a ZhimaCreditLogListener for the
 * result, and a failure to start is only logged.
 */
package com.gardenix.zhimaCreditUtils;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ZhiMaCredit {
    public ZhiMaCredit(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;

    private static final String TAG = "ZHIMA_DemoPresenterImpl";

    public void CreditRequest(String name, String idNumber) {
        Map<String, String> extProperties = new HashMap<String, String>();

        try {
            CreditAuthHelper.creditAuth(activity, "YOUR_ZHIMA_APP_ID", name, idNumber, extProperties, new ZhimaCreditLogListener(this));
        } catch (Exception e) {
            Log.e(TAG, "DemoPresenterImpl.doCreditAuthRequest.exception=" + e.toString());
        }
    }

}
