/*
 * Builds one image slot: a 180x180 rounded, centre-cropped image with a caption strip pinned to
 * its bottom edge, both inside an inner RelativeLayout. The owning item drives it. bindClick links
 * the image to the item's upload page, and setImage shows a bitmap. shrinkTitle and restoreTitle
 * switch the caption between an inset 174-wide strip and a flush 180-wide one.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class IdCardImageSlot extends RelativeLayout
{
    private LayoutParams layoutParams;
    private RoundedImageView imageView;
    private TextView titleText;
    private GradientDrawable titleBackground;
    /**
     * The owner whose showUploadPage runs when the image is clicked.
     */
    final IDCardImageItem item;
    public IdCardImageSlot(IDCardImageItem item, Context context) {
        super(context);
        this.item = item;
        initViews(context);
    }

    private void initViews(Context context)
    {
        setBackgroundColor(Color.TRANSPARENT);
        // WRAP_CONTENT lets the inner layout take its size from the 180x180 image it holds.
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        RelativeLayout imageLayout = new RelativeLayout(context);
        imageLayout.setId(0x7df);
        addView(imageLayout, layoutParams);
        layoutParams = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        imageView = new RoundedImageView(context);
        // The image needs an id so that the caption's ALIGN_BOTTOM rule can refer to it.
        imageView.setId(0x01);
        imageView.setCornerRadius(Utils.getRealPixel2(10));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLayout.addView(imageView, layoutParams);

        titleBackground = new GradientDrawable();
        titleBackground.setColor(0xffeeeeee);
        titleBackground.setCornerRadii(new float[] {0,0, 0,0, 8,8, 8,8});
        // The caption starts inset, and the numbers add up to the image width: 3 + 174 + 3 = 180.
        // These are the same values that shrinkTitle reapplies.
        layoutParams = new LayoutParams(Utils.getRealPixel2(174), Utils.getRealPixel2(30));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
        layoutParams.leftMargin = Utils.getRealPixel2(3);
        layoutParams.bottomMargin = Utils.getRealPixel2(3);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        titleText.setBackgroundResource(R.drawable.identify_image_comment);
        titleText.setGravity(Gravity.CENTER);
        // Without a set title, the caption shows empty text on its background.
        titleText.setTextColor(0xff666666);

        imageLayout.addView(titleText,layoutParams);
    }

    public void shrinkTitle()
    {
        // Changes the existing params object in place; calling setLayoutParams again makes the
        // view lay itself out anew.
        LayoutParams layoutParams = (LayoutParams)titleText.getLayoutParams();
        layoutParams.width = Utils.getRealPixel2(174);
        layoutParams.leftMargin = Utils.getRealPixel2(3);
        layoutParams.bottomMargin = Utils.getRealPixel2(3);
        titleText.setLayoutParams(layoutParams);
    }

    public void bindClick(int slotIndex, int type)
    {
        // Each call replaces the earlier click listener and clears any long-click listener, so
        // long presses do nothing.
        this.imageView.setOnClickListener(new IdCardImageClickListener(this, slotIndex, type));
        imageView.setOnLongClickListener(null);
    }

    public void setImage(Bitmap bm)
    {
        // A new 180x180 params object is made on every call, so the image keeps its size whatever
        // params it held before.
        LayoutParams params = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bm);
    }

    public void setImageBackground(Drawable drawable)
    {
        // The drawable is drawn behind the bitmap, so it shows wherever there is no bitmap or the
        // bitmap is transparent.
        imageView.setBackgroundDrawable(drawable);
    }

    public void setTitle(String title)
    {
        titleText.setText(title);
    }

    public void setTitleVisible(boolean visible)
    {
        if(visible)
            titleText.setVisibility(View.VISIBLE);
        else
            titleText.setVisibility(View.GONE);
    }

    /**
     * Makes the caption flush and full width, 180 wide with zero margins, which undoes
     * shrinkTitle.
     */
    public void restoreTitle() {
        LayoutParams layoutParams = (LayoutParams)titleText.getLayoutParams();
        layoutParams.width = Utils.getRealPixel2(180);
        layoutParams.leftMargin = 0;
        layoutParams.bottomMargin = 0;
        titleText.setLayoutParams(layoutParams);
    }
}
