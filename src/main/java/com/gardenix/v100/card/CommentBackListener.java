/*
 * Click handler for the comment page that triggers the hosting activity's back navigation for
 * every click.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

class CommentBackListener implements View.OnClickListener {

    final CommentPage page;

    CommentBackListener(CommentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ((Activity) page.getContext()).onBackPressed();
    }
}
