/*
 * SDK callback for the credit request that the auth page starts. Cancel and error each show a
 * short message. Completion logs the returned keys, copies params and sign out of the bundle, and
 * starts the final submit through page.startZhimaAuth.
 */
package com.gardenix.zhimaCreditUtils;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.PLog;

import java.util.Iterator;
import java.util.Set;

class ZhimaCreditAuthListener implements ICreditListener {
    final ZhiMaAuthPage page;

    ZhimaCreditAuthListener(ZhiMaAuthPage page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        page.showMessage("授权取消");
    }

    @Override
    public void onComplete(Bundle bundle) {
        String sortedKey;

        // A null bundle ends the flow with no message and no submit.
        if (bundle != null) {
            Set<String> key = bundle.keySet();
            Iterator it = key.iterator();

            // only the keys are logged, the values carry the signed authorization data
            while (it.hasNext()) {
                sortedKey = (String) it.next();
                PLog.out("zhimaauth", sortedKey);
            }

            PageDataInfo.ZhimaAuthInfo authInfo = new PageDataInfo.ZhimaAuthInfo();
            // Bundle.getString returns null for a missing key, so a missing key leaves the
            // matching field null.
            authInfo.params = bundle.getString("params");
            authInfo.sign = bundle.getString("sign");
            // pendingIdNumber and pendingName were set just before CreditRequest in
            // ZhimaAuthResultHandler.
            page.startZhimaAuth(page.pendingIdNumber, page.pendingName, authInfo);
        }
    }

    @Override
    public void onError(Bundle bundle) {
        page.showMessage("授权错误");
    }
}
