/*
 * Draws an indeterminate loading spinner as a 340-degree arc whose start angle a worker thread
 * keeps advancing. Spinning follows window attachment and visibility: it starts when the view is
 * attached and visible, and stops when it is detached or hidden. The running flag is what the
 * worker loop polls to keep going.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class LoadingSpinnerView extends View {
    float angle = 0f;
    boolean running = false;
    private Thread thread = null;
    private boolean attached = false;
    final StatusTips tips;
    private Runnable runnable = new LoadingSpinnerRunnable(this);

    public LoadingSpinnerView(StatusTips tips, Context context) {
        super(context);
        this.tips = tips;
    }

    /**
     * The running check keeps a second worker thread from starting while one is live.
     */
    public void startSpin() {
        if (!running) {
            running = true;
            thread = new Thread(runnable);
            thread.start();
        }
    }

    /**
     * Clearing the flag and interrupting wakes the worker from its sleep, so it exits at once
     * instead of after up to 100 ms.
     */
    public void stopSpin() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        int centerX = this.getMeasuredWidth()/2;
        int centerY = this.getMeasuredHeight()/2;
        // The radius is half the width minus 2 px, which keeps the 2 px stroke inside the view.
        // Height is not used, so the view is expected to be square.
        int radius = this.getMeasuredWidth()/2-2;
        RectF rf = new RectF(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        paint.setColor(0xff555555);
        canvas.drawArc(rf, angle, 340, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        attached = true;
        if (getVisibility() == View.VISIBLE) {
            startSpin();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Visibility changes before attachment are ignored, since onAttachedToWindow checks
        // visibility itself.
        if (attached) {
            if(visibility != View.VISIBLE) {
                stopSpin();
            } else {
                startSpin();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }
}
