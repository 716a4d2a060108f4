/*
 * SDK credit listener that only logs. Cancel and error each write a fixed line, and completion
 * writes each key of the returned bundle, all under one debug tag. It touches no page state.
 */
package com.gardenix.zhimaCreditUtils;

import android.os.Bundle;
import android.util.Log;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;

import java.util.Iterator;
import java.util.Set;

class ZhimaCreditLogListener implements ICreditListener {
    final ZhiMaCredit credit;

    ZhimaCreditLogListener(ZhiMaCredit credit) {
        this.credit = credit;
    }

    @Override
    public void onCancel() {
        Log.d("ZHIMA_DemoPresenterImpl", "DemoPresenterImpl.doCreditAuthRequest.onCancel.");
    }

    @Override
    public void onComplete(Bundle bundle) {
        String sortedKey;

        // A null bundle logs nothing.
        if (bundle != null) {
            Set<String> key = bundle.keySet();
            Iterator it = key.iterator();

            // only the keys are logged, the values carry the signed authorization data
            while (it.hasNext()) {
                sortedKey = (String) it.next();
                Log.d("ZHIMA_DemoPresenterImpl", sortedKey);
            }
        }
    }

    @Override
    public void onError(Bundle bundle) {
        Log.d("ZHIMA_DemoPresenterImpl", "DemoPresenterImpl.doCreditAuthRequest.onError.");
    }
}
