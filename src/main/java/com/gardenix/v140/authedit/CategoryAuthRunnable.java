/*
 * Sends the page's pageInfo through postAuthInfo, then posts the result, which may be null, to
 * CategoryAuthResultRunnable on the page's secondaryHandler so the UI updates run on that
 * handler's thread.
 */
package com.gardenix.v140.authedit;

import com.gardenix.common.serverapi.PageDataInfo;

class CategoryAuthRunnable implements Runnable {
    final CategoryAuthPage page;

    CategoryAuthRunnable(CategoryAuthPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        final PageDataInfo.CategoryAuthResultInfo info = page.postAuthInfo(page.pageInfo);
        page.secondaryHandler.post(new CategoryAuthResultRunnable(this, info));
    }
}
