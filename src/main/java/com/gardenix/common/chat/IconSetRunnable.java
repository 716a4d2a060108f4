/*
 * Applies one loaded icon to every visible chat row whose user icon url equals the given url. It
 * scans the list view's current children and stops as soon as the loader is paused.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.ctrls.SwipeMenuAdapter;

class IconSetRunnable implements Runnable {
    private final String iconUrl;
    private final Bitmap bitmap;
    final ChatListIconLoader loader;

    IconSetRunnable(ChatListIconLoader helper, String iconUrl, Bitmap bitmap) {
        loader = helper;
        this.iconUrl = iconUrl;
        this.bitmap = bitmap;
    }

    public void run() {
        // Only attached children are scanned, and paused is checked in the loop condition and in
        // each test, so pausing stops the pass partway through.
        for (int i = 0; i < loader.page.listView.getChildCount() && !loader.paused; i++) {
            View view = loader.page.listView.getChildAt(i);
            // Rows that are not swipe layouts, or whose content view has no chatInfo yet, are
            // skipped; the content view is cast to ChatListItemView.
            if (view instanceof SwipeMenuAdapter.SwipeMenuLayout && !loader.paused
                    && ((ChatListItemView) ((SwipeMenuAdapter.SwipeMenuLayout) view).mContentView).chatInfo != null) {
                String icon = ((ChatListItemView) ((SwipeMenuAdapter.SwipeMenuLayout) view).mContentView).chatInfo.user.icon;
                if (icon != null && icon.equals(iconUrl) && !loader.paused) {
                    ((ChatListItemView) ((SwipeMenuAdapter.SwipeMenuLayout) view).mContentView).avatar.setImageBitmap(bitmap);
                }
            }
        }

    }
}
