/*
 * Draws a ring-shaped progress indicator: a full background circle, with a progress arc laid over
 * it that starts at the top. The setters store a value and call invalidate, and onDraw rebuilds
 * the paint and bounds from the current size on each pass.
 */
package com.gardenix.v100.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.gardenix.utils.Utils;

class CircleProgressView extends View {
    private int bgColor = -1118482;
    private float sweepAngle;
    private int centerX;
    private int centerY;
    private int progressColor = -10066330;
    final CircleProgressBar bar;
    /**
     * Default stroke and radius go through getRealPixel2, so they scale with the screen the same
     * way as the rest of the layout.
     */
    private float strokeWidth = Utils.getRealPixel2(10);
    private float radius = Utils.getRealPixel2(45);

    public void setProgress(float progress) {
        // Only values above 1 are clamped; negatives pass through. The result is truncated to an
        // int, so 0.25 gives 90 and 0.333 gives 119.88, stored as 119.
        this.sweepAngle = (int) (360.0F * (progress > 1.0F ? 1.0F : progress));
        this.invalidate();
    }

    public void setProgressRatio(float progress, float max) {
        // The progress is capped at max before it is divided, so for example 30 of 120 gives a
        // quarter, which is 90 degrees, and 150 of 120 gives 360.
        this.sweepAngle = (int) (360.0F * ((progress > max ? max : progress) / max));
        this.invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = (float) strokeWidth;
        this.invalidate();
    }

    public void setColors(int bgColor, int progressColor) {
        this.bgColor = bgColor;
        this.progressColor = progressColor;
        this.invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.invalidate();
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        // The centre is recomputed on every draw so that the ring stays centred after a resize.
        this.centerX = this.getWidth() / 2;
        this.centerY = this.getHeight() / 2;
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(this.bgColor);
        // The background circle is drawn first so that the arc covers it.
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.radius, paint);
        paint.setColor(this.progressColor);
        // Arc starts at the top (270 degrees) and runs clockwise
        canvas.drawArc(new RectF((float) this.centerX - this.radius, (float) this.centerY - this.radius, (float) this
            .centerX + this.radius, (float) this.centerY + this.radius), 270.0F, this.sweepAngle, false, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public CircleProgressView(CircleProgressBar bar, Context context) {
        super(context);
        this.bar = bar;
    }
}
