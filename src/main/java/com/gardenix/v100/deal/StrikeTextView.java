/*
 * TextView that draws a horizontal line through its middle, in the current text colour, after its
 * normal content, so the text looks struck through.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class StrikeTextView extends TextView {
    final OrderDetailPage page;

    public StrikeTextView(OrderDetailPage orderDetailPage, Context context) {
        super(context);
        this.page = orderDetailPage;
    }

    @Override // android.view.View
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the line on top of the text.
        super.dispatchDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        Paint paint = new Paint();
        paint.setColor(getCurrentTextColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(Utils.getRealPixel2(1));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // height / 2 is integer division, so a view 41 pixels tall gets its line at y 20. The line
        // spans the full view width, padding included.
        canvas.drawLine(0.0f, height / 2, width, height / 2, paint);
    }
}
