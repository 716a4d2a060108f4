/*
 * Shows a tappable "add picture" button for a CoverLayout. The constructor keeps the owning layout
 * and builds the child views at once. The button is an ImageView whose background swaps between a
 * normal and a hover drawable.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class CoverAddView extends FrameLayout {
	final CoverLayout layout;
	private ImageView coverImage = null;
	public CoverAddView(CoverLayout coverlayout, Context context) {
		super(context);
		layout = coverlayout;
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Wrap-content sizing plus bottom gravity keeps the button at its natural size, pinned to
		// the bottom of this frame.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		
		coverImage = new ImageView(getContext());
		coverImage.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.editpage_add_picture_btn_normal, R.drawable.editpage_add_picture_btn_hover));
		coverImage.setLayoutParams(params);
		addView(coverImage, params);
		
		// The click listener goes on the whole frame rather than only the image, so a tap anywhere
		// in the frame starts the photo-add flow.
		setOnClickListener(new PhotoAddClickListener(this));
	}
}
