/*
 * Applies a rating when one star is tapped, lighting every star up to and including that star's
 * index and greying the rest.
 */
package com.gardenix.v100.deal;

import android.view.View;
import com.gardenix.yyseller.R;

class StarClickListener implements View.OnClickListener {
    final StarRatingView ratingView;
    private final int index;

    StarClickListener(StarRatingView ratingView, int index) {
        this.ratingView = ratingView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Lights stars 0 through index and leaves rating at index + 1; for example index 2 lights
        // three stars and sets rating 3.
        for (int i = 0; i <= this.index; i++) {
            this.ratingView.rating = i + 1;
            this.ratingView.stars[i].setImageResource(R.drawable.framework_star_full_shine_40);
        }
        // Greys the stars above index by counting down from 4, so it relies on the view holding
        // exactly five stars.
        for (int i = 4; i > this.index; i--) {
            this.ratingView.stars[i].setImageResource(R.drawable.framework_star_full_gray_40);
        }
    }
}
