/*
 * Builds one bullet row inside a RelativeLayout: a round orange dot on the left and grey 14dip
 * text to its right, both centred vertically. ZhiMaPage creates four of these rows and sets their
 * text; setDotColor swaps the dot's fill.
 */
package com.gardenix.zhimaCreditUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

// one bullet line: a small round dot followed by a text
class ZhiMaItemView extends RelativeLayout {
    private TextView textView;
    private ImageView dotView;
    final ZhiMaPage page;

    public ZhiMaItemView(ZhiMaPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    /**
     * The dot is 8 by 8 units with a corner radius of 8. That radius is more than half the side,
     * so the square draws as a circle.
     */
    private void initViews(Context context) {
        LayoutParams  imageViewLayoutParams = new LayoutParams(Utils.getRealPixel2(8), Utils.getRealPixel2(8));
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.getRealPixel2(8));
        dotView = new ImageView(context);
        drawable.setColor(0xffffac35);
        dotView.setBackgroundDrawable(drawable);
        this.addView(dotView, imageViewLayoutParams);
        // RIGHT_OF looks up the id among this layout's own children, so id 1 only has to be unique
        // inside this row, even though ZhiMaPage also gives its header id 1.
        dotView.setId(1);
        LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.RIGHT_OF,dotView.getId());
        tvlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Leaves a 12-unit gap between the dot and the text.
        tvlp.leftMargin = Utils.getRealPixel2(12);
        textView = new TextView(context);
        textView.setTextColor(0xff666666);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.addView(textView, tvlp);
    }

    public void setDotColor(int color) {
        // Builds a new drawable with the given colour and replaces the old one, rather than
        // recolouring the existing drawable.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.getRealPixel2(16));
        drawable.setColor(color);
        dotView.setBackgroundDrawable(drawable);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
