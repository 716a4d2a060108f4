/*
 * Status-tips retry hook: each retry calls page.getPageInfo() again.
 */
package com.gardenix.zhimaCreditUtils;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {
    final ZhiMaAuthPage page;

    RetryListener(ZhiMaAuthPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.getPageInfo();
    }
}
