/*
 * Draws one selectable row for AlertBtmChooseHasTipsDialog: a centered 16 dip label over a
 * pressed-state background built by Utils.newSelector from item color resources, with a 1-pixel
 * divider pinned to the bottom and 30-unit side margins. setText updates both the shown label and
 * the cached string that getText returns, so getText sees only values set through setText.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChooseItemView extends RelativeLayout {

    final AlertBtmChooseHasTipsDialog dialog;
    TextView titleText;
    View dividerView;
    private String text;

    public ChooseItemView(AlertBtmChooseHasTipsDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));

        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(CENTER_VERTICAL);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(0xff333333);
        addView(titleText, titleLayoutParams);

        LayoutParams dividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerLayoutParams.leftMargin = Utils.getRealPixel2(30);
        dividerLayoutParams.rightMargin = Utils.getRealPixel2(30);
        dividerLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        dividerView = new View(context);
        dividerView.setBackgroundColor(0xffdddddd);
        addView(dividerView, dividerLayoutParams);
    }

    /**
     * Returns null until setText is called.
     */
    public String getText() {
        return text;
    }

    /**
     * Lets the owner hide the divider on a row by passing a View visibility constant.
     */
    public void setDividerVisibility(int i) {
        dividerView.setVisibility(i);
    }

    public void setText(String text) {
        titleText.setText(text);
        this.text = text;
    }
}
