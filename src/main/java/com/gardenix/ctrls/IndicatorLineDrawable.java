/*
 * Draws the pager indicator's underline: a one-pixel light grey line across the bottom, then a
 * black bar under the current tab. It reads the bar's position and thickness from the indicator's
 * fields and reuses the indicator's Paint.
 */
package com.gardenix.ctrls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.gardenix.utils.Utils;

class IndicatorLineDrawable extends Drawable {
    final ViewPagerIndicator indicator;
    IndicatorLineDrawable(ViewPagerIndicator i) { this.indicator = i; }

    @Override public void setAlpha(int arg0) {}
    @Override public void setColorFilter(ColorFilter arg0) {}

    @Override
    public int getOpacity() { return 0; }
    @Override
    public void draw(Canvas canvas) {
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // The shared paint's colour is reset before each rectangle, and the order matters: the
        // grey line first, then the black bar drawn over it.
        indicator.paint.setAntiAlias(true);
        indicator.paint.setColor(0xffdddddd);
        canvas.drawRect(0, height-1, width, height, indicator.paint);
        indicator.paint.setColor(Color.BLACK);
        // The bar spans indicatorLeft to indicatorRight, widened by getRealPixel2(8) on each side,
        // and stands dotLimit pixels tall from the bottom. For example, left 100, right 200 and a
        // widening of 8 give a bar from 92 to 208.
        canvas.drawRect(indicator.indicatorLeft - Utils.getRealPixel2(8), height - indicator.dotLimit, indicator.indicatorRight + Utils.getRealPixel2(8), height, indicator.paint);
    }
}
