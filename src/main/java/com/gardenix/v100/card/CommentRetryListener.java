/*
 * Retry callback from the comment page's status tip, which makes the page reload.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class CommentRetryListener implements StatusTips.OnRetryListener {

    final CommentPage page;

    CommentRetryListener(CommentPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.reload();
    }
}
