/*
 * Builds a pressable list row with a 40-unit icon on the left, a title beside it, a full-width
 * divider and a darker underline spanning icon to title. initViews builds the children once;
 * setTitle, setLineVisible and loadImage then change the text, underline visibility and icon.
 * loadImage records the URL, shows a default head icon and asks the owning HomePage's imageLoader
 * for the real one. ServiceItemImageListener then draws it only if that URL is still current.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ServiceItemView extends RelativeLayout {
    private View bottomLine;

    ImageView iconView;
    private TextView titleView;

    final HomePage homePage;

    /**
     * URL most recently given to loadImage; the image listener compares against it, and while it
     * is null every download result is ignored.
     */
    String imageUrl;

    public ServiceItemView(HomePage homePage, Context context) {
        super(context);

        this.homePage = homePage;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams layoutParams;
        this.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));

        layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Ids 1 and 2 let the underline's ALIGN_LEFT and ALIGN_RIGHT rules refer to the icon and
        // title.
        iconView.setId(1);
        this.addView(iconView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = Utils.getRealPixel2(15);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setId(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.addView(titleView, layoutParams);

        // One-pixel divider starting 30 units in, which stays visible whatever setLineVisible is
        // given.
        RelativeLayout.LayoutParams lineParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineParams1.leftMargin = Utils.getRealPixel2(30);
        View line1 = new View(this.getContext());
        line1.setBackgroundColor(getResources().getColor(R.color.divider));
        this.addView(line1, lineParams1);

        // Wrapped width is stretched by the align rules from the icon's left edge to the title's
        // right edge, so the line follows the title's length.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, iconView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, titleView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine = new View(this.getContext());
        bottomLine.setBackgroundColor(0xffa6a6a6);
        this.addView(bottomLine, layoutParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void loadImage(String imageUrl) {
        this.imageUrl = imageUrl;
        // The default icon is decoded on each call and stays until the download for this URL
        // finishes.
        iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_icon));
        homePage.imageLoader.dnImg(imageUrl, Utils.getRealPixel2(40), new ServiceItemImageListener(this));
    }
}
