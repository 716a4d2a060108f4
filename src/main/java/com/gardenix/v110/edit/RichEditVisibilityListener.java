/*
 * Keeps the editor and the status tips from both showing at once.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class RichEditVisibilityListener implements OnVisibleChangeListener {
    final RichEditPage page;
    
    RichEditVisibilityListener(RichEditPage richeditpage) {
        page = richeditpage;
    }
    @Override
    public void onVisibleChanged(boolean isVisible) {
        // The editor is GONE while the tips are visible and VISIBLE once they are hidden.
        page.editView.setVisibility(isVisible?View.GONE:View.VISIBLE);
    }
}
