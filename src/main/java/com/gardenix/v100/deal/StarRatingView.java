/*
 * Row of five tappable star images. Each star gets its own StarClickListener holding its index,
 * and that listener writes rating and redraws the stars kept here, so getRating reports 0 until a
 * star is tapped.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class StarRatingView extends LinearLayout {
    final EvaluatePage page;
    private final int starCount;
    /**
     * 0 until the first tap, then 1 to 5.
     */
    int rating;
    ImageView[] stars;

    public StarRatingView(EvaluatePage page, Context context) {
        super(context);
        this.page = page;
        this.starCount = 5;
        initViews(context);
    }

    private void initViews(Context context) {
        this.stars = new ImageView[this.starCount];
        LayoutParams starParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < this.starCount; i++) {
            this.stars[i] = new ImageView(context);
            this.stars[i].setPadding(Utils.getRealPixel2(15), 0, Utils.getRealPixel2(15), 0);
            this.stars[i].setImageResource(R.drawable.framework_star_full_gray_40);
            addView(this.stars[i], starParams);
            // The index passed here tells the listener which star was tapped and how many stars to
            // light.
            this.stars[i].setOnClickListener(new StarClickListener(this, i));
        }
    }

    public int getRating() {
        return this.rating;
    }
}
