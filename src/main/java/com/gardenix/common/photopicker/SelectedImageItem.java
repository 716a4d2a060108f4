/*
 * One removable thumbnail in the selected-image strip. The constructor builds a fixed-size frame
 * holding a bordered background with a centered, center-cropped ImageView, plus a remove button in
 * the top-right corner that deselects this item's image on the page. setImageInfo stores the image
 * and shows its thumbnail from ImageStore, or clears the view when given null.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SelectedImageItem extends FrameLayout {
    public ImageView imageView;
    public ImageButton removeButton;
    public ImageInfo imageInfo;
    final SelectedImageBar owner;

    public SelectedImageItem(SelectedImageBar owner, Context context) {
        super(context);
        this.owner = owner;
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(Utils.getRealPixel2(195), Utils.getRealPixel2(190));
        // 17 is Gravity.CENTER, which centers the container inside this frame.
        layout.gravity = 17;
        RelativeLayout container = new RelativeLayout(context);
        this.addView(container, layout);
        RelativeLayout.LayoutParams bgLayout = new RelativeLayout.LayoutParams(Utils.getRealPixel2(172), Utils.getRealPixel2(172));
        FrameLayout thumbBg = new FrameLayout(this.getContext());
        thumbBg.setBackgroundResource(R.drawable.photo_pick_sel_bg);
        // Rule 13 is CENTER_IN_PARENT. The 4-unit padding on each side leaves 172 - 8 = 164 units
        // inside, a little more than the 160-unit image, so a thin border of the background shows.
        bgLayout.addRule(13);
        thumbBg.setPadding(Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4));
        container.addView(thumbBg, bgLayout);
        layout = new FrameLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(160));
        this.imageView = new ImageView(context);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.gravity = 17;
        thumbBg.addView(this.imageView, layout);
        RelativeLayout.LayoutParams removeParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 11 and 10 pin the remove button to the top-right corner. It is drawn over the
        // background because it is added after it.
        removeParams.addRule(11);
        removeParams.addRule(10);
        this.removeButton = new ImageButton(context);
        this.removeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.removeButton.setBackgroundResource(R.drawable.thumbitem_choose_close);
        container.addView(this.removeButton, removeParams);
        this.removeButton.setOnClickListener(new ItemRemoveClickListener(this));
    }

    public ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    public void setImageInfo(ImageInfo info) {
        // A null info clears the image view instead of asking ImageStore for a thumbnail.
        this.imageInfo = info;
        Bitmap thumbnail;
        if(this.imageInfo != null) {
            thumbnail = ImageStore.getThumbnail(this.getContext(), this.imageInfo);
            this.imageView.setImageBitmap(thumbnail);
        } else {
            this.imageView.setImageBitmap(null);
        }

    }
}
