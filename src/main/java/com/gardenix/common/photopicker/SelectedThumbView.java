/*
 * One square cell of the selection bar: an outer frame centres a container holding a bordered
 * frame at its bottom-right and a remove button at its top-right, so the button overlaps the
 * frame's corner. Sizes go through Utils.getRealPixel2 (180 outer, 172 frame, 160 image, 4
 * padding). setImageInfo stores the image and loads its thumbnail from ImageStore, and clicking
 * remove deselects that image through ThumbRemoveClickListener.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SelectedThumbView extends FrameLayout{

	public ImageButton removeButton;
	public ImageView thumbView;
	/**
	 * The remove action deselects whatever this holds when it runs, so it should match the picture
	 * shown.
	 */
	public ImageInfo imageInfo;
	
	final SelectionBar bar;
	
	public SelectedThumbView(SelectionBar _bar, Context context) {
		super(context);
		bar = _bar;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
		lp.gravity = Gravity.CENTER;
		final RelativeLayout container = new RelativeLayout(context);
		addView(container, lp);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(172), Utils.getRealPixel2(172));
		FrameLayout framelayout = new FrameLayout(getContext());
		framelayout.setBackgroundResource(R.drawable.chose_photo_background);
		// Anchoring the 172 frame bottom-right inside the 180 container leaves 8 on the top and
		// left for the remove button to overhang.
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		framelayout.setPadding(Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4));
		container.addView(framelayout, lp1);
		
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(160));
		thumbView = new ImageView(context);
		thumbView.setScaleType(ScaleType.CENTER_CROP);
		lp2.gravity = Gravity.CENTER;
		framelayout.addView(thumbView, lp2);
		
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 删除按钮
		removeButton = new ImageButton(context);
		removeButton.setScaleType(ScaleType.CENTER_INSIDE);
		removeButton.setBackgroundResource(R.drawable.photo_picker_thumb_remove);
		// Added after the frame, so it is drawn above it.
		container.addView(removeButton, lp1);
		
		removeButton.setOnClickListener(new ThumbRemoveClickListener(this));
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	/**
	 * Null clears the picture instead of asking ImageStore for a thumbnail.
	 */
	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
		if(this.imageInfo != null){
			Bitmap bm = ImageStore.getThumbnail(getContext(), imageInfo);
			thumbView.setImageBitmap(bm);
		}else{
			thumbView.setImageBitmap(null);
		}
	}

}
