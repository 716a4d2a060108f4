/*
 * Runs the text rotation for an AutoScrollTextView. Each line is posted to the view's handler as a
 * what-1 message, with a five-second sleep after each one. stop() only sets a flag that is checked
 * between lines, so the loop ends after its current sleep.
 */
package com.gardenix.index;

import android.os.Message;

class AutoScrollRunnable implements Runnable {
    /**
     * True only while run() is executing the loop.
     */
    boolean running;
    boolean stopped;
    private int index;
    final AutoScrollTextView view;

    AutoScrollRunnable(AutoScrollTextView view) {
        this.view = view;
    }

    // Shows each line in turn, five seconds apart; starts over while the view repeats.
    private void scrollLoop() {
        this.index = 0;
        // An empty list still costs one five-second wait before the pass ends.
        if(this.index < this.view.lines.size()) {
            Message message = this.view.handler.obtainMessage();
            message.what = 1;
            message.obj = this.view.lines.get(this.index);
            this.view.handler.sendMessage(message);
        }

        this.waitInterval();
        this.index = 1;

        // With three lines, the texts go out at about 0, 5 and 10 seconds, and the pass ends after
        // 15.
        while(this.index < this.view.lines.size()) {
            if(!this.stopped && this.index < this.view.lines.size()) {
                // The inner listener fires before every line except the first of each pass.
                if(this.view.innerSwitchListener != null) { this.view.innerSwitchListener.OnSwith(); }
                Message message = this.view.handler.obtainMessage();
                message.what = 1;
                message.obj = this.view.lines.get(this.index);
                this.view.handler.sendMessage(message);
            }

            this.waitInterval();
            ++this.index;
        }

        // The outer listener fires once, at the end, and only for a non-repeating run that was not
        // stopped.
        if(this.view.switchListener != null && !this.stopped && !this.view.repeating) {
            this.view.switchListener.OnSwith();
        }

        if(this.view.repeating && !this.stopped) {
            this.scrollLoop();
        }

    }

    private void waitInterval() {
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public boolean isRunning() {
        return this.running;
    }

    public void stop() {
        this.stopped = true;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    @Override
    public void run() {
        this.running = true;
        this.scrollLoop();
        this.running = false;
    }
}
