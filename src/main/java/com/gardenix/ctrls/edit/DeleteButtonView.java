/*
 * Frame-layout button holding one 180 by 180 scaled-pixel trash image pinned to the bottom; a
 * click anywhere on it calls uploadWorks on the owning CoverAndWorkItem.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class DeleteButtonView extends FrameLayout {

	private ImageView deleteView;
	final CoverAndWorkItem page;
	
	public DeleteButtonView(CoverAndWorkItem page, Context context) {
		super(context);
		this.page = page;
		initView(context);
	}
	
	private void initView(Context context) {
		FrameLayout.LayoutParams delete_params = new FrameLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
		delete_params.gravity = Gravity.BOTTOM;
		deleteView = new ImageView(getContext());
		deleteView.setPadding(0, Utils.getRealPixel2(10), Utils.getRealPixel2(10), 0);
		deleteView.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.trash, R.drawable.trash_click));
		deleteView.setLayoutParams(delete_params);
		addView(deleteView, delete_params);
		
		// The listener sits on the frame itself, not on deleteView, so the whole view area reacts
		// to taps.
		setOnClickListener(new DeleteButtonClickListener(this));
	}
}
