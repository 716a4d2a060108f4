package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Tips bar of CompanyIdentifyEditPage: an icon, the tips text and a closing arrow on the
 * right, laid out like the tips row of CompanyIdentifyView.
 */
class AuthTipsView extends RelativeLayout
{
    private ImageView leftIcon;
    private ImageView arrowIcon;
    private TextView tipsText;
    final CompanyIdentifyEditPage page;

    public AuthTipsView(CompanyIdentifyEditPage page, Context context)
    {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context)
    {
        setBackgroundColor(0xffaaaaaa);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(2130837853);
        leftIcon.setId(0x01);
        addView(leftIcon, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, leftIcon.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tipsText = new TextView(context);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipsText.setTextColor(0xffffffff);
        addView(tipsText, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = Utils.getRealPixel2(30);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(2130837852);
        addView(arrowIcon, layoutParams);
    }

    /**
     * Only the arrow takes clicks.
     */
    public void setTipsListener(OnClickListener listener)
    {
        arrowIcon.setOnClickListener(listener);
    }

    public void setTips(String tips)
    {
        tipsText.setText(tips);
    }
}
