package com.gardenix.common.share;

import android.view.View;

import com.gardenix.yyseller.Main;

/**
 * Close in the OAuth page: the flow is cancelled and the page closes.
 */
class OAuthCloseClickListener implements View.OnClickListener {
    final OAuthPage page;

    OAuthCloseClickListener(OAuthPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.resultListener != null) {
            page.resultListener.onCancel();
        }
        Main.getInstance_2().closePopupPage(page);
    }
}
