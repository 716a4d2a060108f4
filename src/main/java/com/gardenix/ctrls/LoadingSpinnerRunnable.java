/*
 * Background loop that turns the spinner. Every 100 ms it adds 36 degrees to the view's angle, so
 * a full turn takes about a second. It requests redraws with postInvalidate because it runs off
 * the UI thread.
 */
package com.gardenix.ctrls;

class LoadingSpinnerRunnable implements Runnable {
    final LoadingSpinnerView view;
    LoadingSpinnerRunnable(LoadingSpinnerView view) { this.view = view; }
    @Override
    public void run() {
        while (view.running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException es) {
                break;
            }
            view.angle += 36f;
            view.postInvalidate();
        }
        // An interrupt breaks the loop early, and clearing running here lets startSpin launch a
        // fresh thread later.
        view.running = false;
    }
}
