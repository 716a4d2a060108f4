/*
 * Shows the notify page's character limit hint only while the page's visible area is reduced. On
 * each global layout pass it measures the page's visible rectangle against the screen height.
 */
package com.gardenix.v100.deal;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

class NotifyPageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NotifyPage page;

    NotifyPageLayoutListener(NotifyPage notifypage) {
        this.page = notifypage;
    }

    @Override
    public void onGlobalLayout() {
        // the visible area shrinks while the soft keyboard is shown
        Rect r = new Rect();
        this.page.getLocalVisibleRect(r);
        // Less than 70 percent of screen height counts as reduced. On a 1920-pixel screen the
        // threshold is 1344 pixels, so a 900-pixel visible height shows the hint.
        if ((double) r.height() < (double) Utils.getScreenH() * 0.7D) {
            this.page.limitHint.setVisibility(View.VISIBLE);
        } else {
            this.page.limitHint.setVisibility(View.GONE);
        }

    }
}
