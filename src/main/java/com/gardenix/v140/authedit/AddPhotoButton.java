/*
 * Builds the grid tile that starts a new album entry: a 180-unit square image with a pressed-state
 * selector background, aligned to the bottom of its frame. A tap anywhere on the frame goes to
 * AddPhotoClickListener, which opens the owning BuyerShow's work editor.
 */
package com.gardenix.v140.authedit;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class AddPhotoButton extends FrameLayout {
    final BuyerShow show;
    private ImageView imageView;

    public AddPhotoButton(BuyerShow show, Context context) {
        super(context);
        this.show = show;
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.LayoutParams ps = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        ps.gravity = Gravity.BOTTOM;
        imageView = new ImageView(getContext());
        // The 10-unit top and right padding mirrors the 10-unit top and right margins
        // PhotoItemView gives its photo.
        imageView.setPadding(0, Utils.getRealPixel2(10), Utils.getRealPixel2(10), 0);
        imageView.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.editpage_add_picture_btn_normal, R.drawable.editpage_add_picture_btn_hover));
        imageView.setLayoutParams(ps);

        addView(imageView, ps);
        setOnClickListener(new AddPhotoClickListener(this));
    }
}
