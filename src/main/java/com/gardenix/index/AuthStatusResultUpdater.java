/*
 * Applies a loaded auth status on the handler it was posted to: a non-null result hides the status
 * tips and becomes the page info, while a null one shows the access-failure tips.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;

class AuthStatusResultUpdater implements Runnable {
    private final PageDataInfo.AuthStatusPageInfo authInfo;
    final AuthStatusLoader owner;

    AuthStatusResultUpdater(AuthStatusLoader owner, PageDataInfo.AuthStatusPageInfo authInfo) {
        this.owner = owner;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        if(this.authInfo != null) {
            this.owner.page.statusTips.hide();
            this.owner.page.setPageInfo(this.authInfo);
        } else {
            this.owner.page.statusTips.showAccessFail();
        }

    }
}
