/*
 * Loops on whatever thread runs it until the OrderDetailPage reports a non-zero measured height.
 * It then posts a DividerLayoutRunnable to the main looper, which sizes the line.
 */
package com.gardenix.v100.deal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

class LayoutWaitRunnable implements Runnable {
    private final View lineView;
    private final RelativeLayout layout;
    boolean running;
    final OrderDetailPage page;

    LayoutWaitRunnable(OrderDetailPage orderDetailPage, RelativeLayout relativeLayout, View view) {
        this.page = orderDetailPage;
        this.layout = relativeLayout;
        this.lineView = view;
        // run clears the flag once it has posted, so each instance posts the divider update at
        // most once.
        this.running = true;
    }

    // Spins until the page has been measured, then sizes the line on the main thread.
    @Override // java.lang.Runnable
    public void run() {
        while (this.running) {
            // Views are measured on the main thread, so this loop running there would never see a
            // non-zero height.
            if (this.page.getMeasuredHeight() != 0) {
                this.running = false;
                // The Handler is built on the main looper, so DividerLayoutRunnable can touch
                // views whichever thread reaches this line.
                new Handler(Looper.getMainLooper()).post(new DividerLayoutRunnable(this, this.layout, this.lineView));
            }
        }
    }
}
