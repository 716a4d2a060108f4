/*
 * Builds a grey banner row with an icon at the left, white title text just right of it and a close
 * icon at the right edge, all centred vertically. The owner wires the close action through
 * setArrowClickListener and can replace the built-in title with setTitle.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class CompanyIdentifyMenuItem extends RelativeLayout
{
    /**
     * A scratch field: each child gets a fresh params instance before it is added, because
     * RelativeLayout keeps the params object together with the child it was added with.
     */
    private LayoutParams layoutParams;
    private ImageView leftIcon;
    private ImageView arrowIcon;
    private TextView titleText;
    final RelativeLayout companyIdentifyView;

    public CompanyIdentifyMenuItem(RelativeLayout companyIdentifyView, Context context)
    {
        super(context);
        this.companyIdentifyView = companyIdentifyView;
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
        // Placing the title relative to the icon, not to the parent, keeps it 30 design units past
        // the icon whatever the icon's width.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, leftIcon.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTextColor(0xffffffff);
        // This built-in text stays until setTitle is called.
        titleText.setText("实名认证未通过，请重新认证");
        addView(titleText, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = Utils.getRealPixel2(30);;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The close icon has no click listener until setArrowClickListener is called. That call
        // only works after construction, because initViews creates this icon.
        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.identify_failure_close);
        addView(arrowIcon, layoutParams);
    }

    public void setArrowClickListener(OnClickListener listener)
    {
        arrowIcon.setOnClickListener(listener);
    }

    public void setTitle(String title)
    {
        titleText.setText(title);
    }
}
