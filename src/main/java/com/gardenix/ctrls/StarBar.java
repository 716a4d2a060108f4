/*
 * Shows a five-star rating row in which each star image is full, half or gray according to a float
 * value. A constructor chooses the three drawable resources and the spacing, then initStars builds
 * five image views that start with the gray image. setStarNum later swaps the images on those same
 * views.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class StarBar extends LinearLayout {

	/**
	 * The fixed length of five sets both the number of stars built and the number updated.
	 */
	private ImageView[] starViews = new ImageView[5];
	// drawable resource ids, set by the constructors
	private int iconNormal;
	private int iconSelected;
	private int iconHalf;
	/**
	 * This default is used unless the SIZE_32 constructor replaces it, which it does before
	 * initStars reads it.
	 */
	private int starSpacing = Utils.getRealPixel2(5);
	
	public static final int SIZE_26 = 1;
	public static final int SIZE_32 = 1 << 1;
	
	public StarBar(Context context, int size) {
		super(context);

		// The size constants are distinct bit values, but they are compared with equality, so only
		// an exact SIZE_32 or SIZE_26 selects drawables.
		if (size == SIZE_32) {
			iconNormal = R.drawable.framework_star_full_32;
			iconSelected = R.drawable.framework_star_half_32;
			iconHalf = R.drawable.framework_star_gray_32;
			starSpacing = Utils.getRealPixel2(10);
		} else if (size == SIZE_26) {
			iconNormal = R.drawable.framework_star_full;
			iconSelected = R.drawable.framework_star_half;
			iconHalf = R.drawable.framework_star_gray;
		}
		
		initStars(context);
	}
	
	public StarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initStars(context);
	}
	
	public StarBar(Context context) {
		super(context);
		iconNormal = R.drawable.framework_star_full;
		iconSelected = R.drawable.framework_star_half;
		iconHalf = R.drawable.framework_star_gray;
		
		initStars(context);
	}
	
	private void initStars(Context context) {
		for (int i = 0; i < starViews.length; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The spacing goes only between stars, so the first star has no leading margin.
			if (i > 0)lp.leftMargin = starSpacing;
			ImageView starView = new ImageView(context);
			starView.setImageResource(iconHalf);
			starViews[i] = starView;
			addView(starView, lp);
		}
	}
	
	/**
	 * For 3.5, int_num is 3 and half is true, so stars 0–2 show the full image, star 3 the half
	 * image and star 4 gray. For 3.0, stars 3 and 4 are gray. Any value of 5 or more fills all
	 * five stars.
	 */
	public void setStarNum(float num) {
		int int_num = (int) num;
		// Compares the value with its truncated integer part, so any fraction at all, such as 2.1,
		// shows a half star. For -0.5 both int_num and the comparison give 0 and false, so every
		// star is gray.
		boolean half = num > (int) num;
		for (int i = 0; i < starViews.length; i++) {
			ImageView starView = starViews[i];
			if (i <= int_num) {
				if (i < int_num) {
					starView.setImageResource(iconNormal);
				} else {
					if (half) {
						starView.setImageResource(iconSelected);
					} else {
						starView.setImageResource(iconHalf);
					}
				}
			} else {
				starView.setImageResource(iconHalf);
			}
		}
	}
	
	
}
