/*
 * Passes each scroll of the rich editor to updateImageVisibility with the current vertical offset.
 */
package com.gardenix.v110.edit;

import android.view.ViewTreeObserver;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    final RichEditView view;
    
    ScrollChangedListener(RichEditView richeditview) {
        view = richeditview;
    }
    
    @Override
    public void onScrollChanged() {
        // getScrollY is read when the event fires, so the latest position is always used.
        view.updateImageVisibility(view.getScrollY());
    }
}
