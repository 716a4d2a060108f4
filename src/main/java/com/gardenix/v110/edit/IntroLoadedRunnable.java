/*
 * Applies the result of LoadIntroRunnable on the main thread. It chooses among loaded content, a
 * data-error tip and an access-failure tip.
 */
package com.gardenix.v110.edit;

class IntroLoadedRunnable implements Runnable {
    final LoadIntroRunnable owner;

    IntroLoadedRunnable(LoadIntroRunnable introrunnable) {
        owner = introrunnable;
    }

    @Override
    public void run() {
        // A null introInfo means the request itself failed, which is shown as an access failure.
        if (owner.page.introInfo != null) {
            // Both upload URLs are needed later by the image buttons. Without them the content is
            // not shown, and a no-content tip is shown instead.
            if (owner.page.introInfo.postUrl != null && owner.page.introInfo.postUrlWifi != null) {
                owner.page.statusTips.hide();
                // The detail string is handed to the editor as UBB markup once the status tip is
                // hidden.
                owner.page.editView.setUBBString(owner.page.introInfo.detailStr);
            } else {
                owner.page.statusTips.showNoContent("数据错误");
            }
        } else {
            owner.page.statusTips.showAccessFail();
        }
    }
}
