/*
 * Grid cell for one picker thumbnail: a RelativeLayout stacking the photo, a centered mark
 * overlay, a selection overlay and a corner badge. The photo fills the cell center-cropped, the
 * mark shows the page's shared markBitmap through setMarked, and the selection overlay and badge
 * appear together through showSelected, which setSelected also drives.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class ThumbnailView extends RelativeLayout {
    private ImageView imageView;
    private ImageView markView;
    private ImageView badgeView;
    private ImageView selectView;
    final ImagePage page;

    /**
     * Each constructor stores the page before building the child views; setMarked later reads
     * markBitmap from it.
     */
    public ThumbnailView(ImagePage imagepage, Context context) {
        super(context);
        page = imagepage;
        initViews(context);
    }

    public ThumbnailView(ImagePage imagepage, Context context, AttributeSet attributeset) {
        super(context, attributeset);
        page = imagepage;
        initViews(context);
    }

    public ThumbnailView(ImagePage imagepage, Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        page = imagepage;
        initViews(context);
    }

    public void initViews(Context context) {
        setBackgroundColor(0xffe7e7e7);
        // Match-parent in both directions and centered, so the photo covers the whole cell.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        layoutparams.addRule(13);
        imageView = new ImageView(context);
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        addView(imageView, layoutparams);
        imageView.setId(1);
        // Wrap-content and centered, so the mark keeps its own size over the middle of the photo.
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams1.addRule(13);
        markView = new ImageView(context);
        markView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        addView(markView, layoutparams1);
        markView.setId(3);
        // No alignment rules, so this overlay sits at the cell's top-left corner and stays hidden
        // until selection.
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        selectView = new ImageView(context);
        addView(selectView, layoutparams2);
        selectView.setImageResource(0x7f020173);
        selectView.setVisibility(View.GONE);
        // Aligned to the parent's top and right with small margins; this is the badge shown on
        // selection.
        android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams3.topMargin = Utils.getRealPixel2(5);
        layoutparams3.rightMargin = Utils.getRealPixel2(5);
        layoutparams3.addRule(10);
        layoutparams3.addRule(11);
        badgeView = new ImageView(context);
        addView(badgeView, layoutparams3);
        badgeView.setImageResource(0x7f020179);
        // Not clickable, so taps on the badge are not consumed and reach the cell.
        badgeView.setClickable(false);
        badgeView.setVisibility(View.GONE);
        badgeView.setId(2);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setMarked(boolean flag) {
        // false clears the overlay by setting a null bitmap.
        if (flag) {
            markView.setImageBitmap(page.markBitmap);
        } else {
            markView.setImageBitmap(null);
        }
    }

    public void showSelected(boolean flag) {
        // Badge and selection overlay always switch together.
        badgeView.setVisibility(flag ? View.VISIBLE : View.GONE);
        selectView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows re-bound by the list mark their cells through setSelected; the overlay follows it.
     */
    @Override
    public void setSelected(boolean selected) {
        // The super call keeps View's own selected state, and the drawable states that follow it,
        // in step with the overlays.
        super.setSelected(selected);
        showSelected(selected);
    }
}
