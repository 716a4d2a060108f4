package com.gardenix.v120.goodsedit;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

/**
 * Watches layout changes to keep the bottom bar out of the way of the soft keyboard.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CustomStandardEditPage page;

    KeyboardLayoutListener(CustomStandardEditPage p) {
        this.page = p;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.page.getLocalVisibleRect(r);
        // hide the bottom bar while the visible area is reduced (e.g. by the soft keyboard)
        if (((double) r.height()) < ((double) Utils.getScreenH()) * 0.7d) {
            this.page.bottomBar.setVisibility(8);
        } else {
            // At full height the bar is shown only when delete is available.
            this.page.bottomBar.setVisibility(this.page.deleteVisible ? 0 : 8);
        }
    }
}
