/*
 * Scrolls the rich editor to its end, using the content layout's height as the target.
 */
package com.gardenix.v110.edit;

class ScrollDownRunnable implements Runnable {
    final RichEditView view;

    ScrollDownRunnable(RichEditView richeditview) {
        view = richeditview;
    }

    @Override
    public void run() {
        // A y beyond the range is clamped by the scroll view.
        view.scrollTo(0, view.contentLayout.getHeight());
    }
}
