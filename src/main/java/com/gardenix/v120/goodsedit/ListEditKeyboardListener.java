/*
 * On each global layout pass, measures the page's visible rectangle and shows or hides the bottom
 * bar, so the bar disappears whenever the visible area shrinks well below screen height.
 */
package com.gardenix.v120.goodsedit;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

class ListEditKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

        final ActivityListEditPage page;

        ListEditKeyboardListener(ActivityListEditPage actlisteditpage) {
            page = actlisteditpage;
        }

        public void onGlobalLayout() {
            Rect r = new Rect();
            page.getLocalVisibleRect(r);

            // hide the bottom bar while the visible area is under 70% of the screen height
            double screenH = Utils.getScreenH();
            // For example, a screen height of 1920 gives a threshold of 1344, so a visible height
            // of 1000 hides the bar.
            if(r.height() < screenH * .7) {
                page.bottomBar.setVisibility(View.GONE);
            } else {
                // At full height, deleteBarVisible alone decides.
                page.bottomBar.setVisibility(page.deleteBarVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
