/*
 * Hides the page's bottom bar whenever the page's visible height drops below 70% of the screen
 * height, and shows it again otherwise. It runs on every global layout pass; on a 1920-pixel
 * screen the threshold is 1344.
 */
package com.gardenix.v140.authedit;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CategoryAuthPage page;

    KeyboardVisibilityListener(CategoryAuthPage page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        page.getLocalVisibleRect(r);
        int h = r.height();
        double p = (Utils.getScreenH() * 0.7);
        if (h < p) {
            page.bottomLayout.setVisibility(View.GONE);
        } else {
            page.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
