/*
 * Draws a viewer item's loading state around a center point: a progress ring by default, or a text
 * message in its place once setText supplies one. Download progress reaches it through
 * setProgress, and its colors and sizes are fixed at construction.
 */
package com.gardenix.common.photopicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.gardenix.utils.Utils;

class LoadingIndicator {
    final ImageViewer viewer;
    private float radius;
    private float strokeWidth;
    private float textSize;
    private float sweepAngle;
    private int trackColor;
    private int progressColor;
    private int textColor;
    private String text;

    LoadingIndicator(ImageViewer viewer) {
        this.viewer = viewer;
        // Starting at one degree leaves a sliver of arc visible before any progress arrives.
        this.sweepAngle = 1.0F;
        this.trackColor = -12303292;
        this.progressColor = -1;
        this.textColor = -1;
        this.textSize = (float) Utils.getRealPixel2(25);
        this.strokeWidth = (float) Utils.getRealPixel2(10);
        this.radius = (float) Utils.getRealPixel2(45);
    }

    public void setProgress(float progress, float total) {
        // Progress becomes whole degrees of sweep: 512 of 2048 gives 360 * 0.25 = 90 degrees.
        this.sweepAngle = (int) (360.0F * progress / total);
    }

    public void draw(Canvas canvas, int centerX, int centerY) {
        // Text, once set, replaces the ring entirely; setText(null) brings the ring back.
        if (this.text != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(this.textColor);
            paint.setTextSize(this.textSize);
            // The text starts at the ring's left edge and sits below the area the ring would
            // cover.
            canvas.drawText(this.text, (float) centerX - this.radius, (float) centerY + this.radius + (float) Utils.getRealPixel2(20), paint);
        } else {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setAntiAlias(true);
            paint.setColor(this.trackColor);
            canvas.drawCircle((float) centerX, (float) centerY, this.radius, paint);
            paint.setColor(this.progressColor);
            // The arc shares the track circle's bounding square and starts at 180 degrees, the
            // left side, growing clockwise over the track.
            canvas.drawArc(new RectF((float) centerX - this.radius, (float) centerY - this.radius, (float) centerX + this.radius, (float) centerY + this.radius), 180.0F, this.sweepAngle, false, paint);
        }

    }

    public void setText(String text) {
        this.text = text;
    }
}
