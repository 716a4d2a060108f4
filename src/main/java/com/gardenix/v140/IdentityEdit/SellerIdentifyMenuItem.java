/*
 * Builds a grey banner row with an icon at the left, white title text just right of it and a close
 * icon at the right edge, all centred vertically. The title is empty until setTitle is called, and
 * the close action comes from setArrowClickListener.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SellerIdentifyMenuItem extends RelativeLayout
{
    /**
     * A scratch field: each child gets its own new params instance, because RelativeLayout keeps
     * the params object together with the child it was added with.
     */
    private LayoutParams layoutParams;
    private ImageView leftIcon;
    private ImageView arrowIcon;
    private TextView titleText;
    final RelativeLayout sellerIdentifyView;
    public SellerIdentifyMenuItem(RelativeLayout sellerIdentifyView, Context context)
    {
        super(context);
        this.sellerIdentifyView = sellerIdentifyView;
        initViews(context);
    }

    private void initViews(Context context)
    {
        setBackgroundColor(0xffaaaaaa);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Margins are given in design units and scaled by getRealPixel2, so the spacing follows
        // the screen size.
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.identify_failure_tips);
        // The icon needs an id so that the title's RIGHT_OF rule can refer to it.
        leftIcon.setId(0x01);
        addView(leftIcon, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.getRealPixel2(30);;
        // Placing the title relative to the icon keeps it 30 design units past the icon whatever
        // the icon's width.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, leftIcon.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTextColor(0xffffffff);
        // No text is set here, so the banner shows only the icons until setTitle is called.
        addView(titleText, layoutParams);


        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = Utils.getRealPixel2(30);;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The close icon does nothing until setArrowClickListener is called, and that call only
        // works after construction has created the icon.
        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.identify_failure_close);
        addView(arrowIcon, layoutParams);
    }

    public void setArrowClickListener(OnClickListener listener){
        arrowIcon.setOnClickListener(listener);
    }

    public void setTitle(String title)
    {
        titleText.setText(title);
    }
}
