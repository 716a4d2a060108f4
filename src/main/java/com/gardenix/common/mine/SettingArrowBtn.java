/*
 * Builds a right-side row widget: a text label with an arrow icon to its right, both centered
 * vertically. Every constructor builds the same two children, and setText only changes the label.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class SettingArrowBtn extends RelativeLayout {
    ImageView arrowIcon;
    TextView labelView;

    public SettingArrowBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SettingArrowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingArrowBtn(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The arrow is aligned to the right edge and given id 1. The label uses LEFT_OF 1, so it ends
     * where the arrow begins, and its getRealPixel(24) right padding leaves a gap. Setting the id
     * after addView still works because rules are resolved at layout time.
     */
    protected void initView(Context context) {
        RelativeLayout.LayoutParams arrowIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.setting_arrow);
        this.addView(arrowIcon, arrowIconParams);
        arrowIcon.setId(1);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.LEFT_OF, 1);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelView = new TextView(context);
        this.addView(labelView, labelParams);
        labelView.setTextColor(0xff3e8e95);
        labelView.setPadding(0, 0, Utils.getRealPixel(24), 0);
    }

    /**
     * Takes a string resource id, not a number to print.
     */
    public void setText(int resId) {
        labelView.setText(resId);
    }

    public void setText(String text) {
        labelView.setText(text);
    }
}
