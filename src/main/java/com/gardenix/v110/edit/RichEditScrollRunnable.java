/*
 * Scrolls the rich editor to the bottom, using the content layout's height as the target.
 */
package com.gardenix.v110.edit;

class RichEditScrollRunnable implements Runnable {
    final RichEditView view;
    
    RichEditScrollRunnable(RichEditView richeditview) {
        view = richeditview;
    }

    @Override
    public void run() {
        // A y past the maximum scroll is clamped by the scroll view, which lands at the end.
        view.scrollTo(0, view.contentLayout.getHeight());
    }
}
