/*
 * Horizontal row of two TextViews, a label and a value, used on the order detail page. initView
 * builds both views and attaches the shared CopyOnLongClickListener to the value view, so a long
 * press copies the value. setTextSize and setTextColor restyle both views together, while setLabel
 * and setValue change each view's text on its own.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class InfoRowView extends LinearLayout {
    private TextView labelView;
    private TextView valueView;
    /**
     * Field initializers run before the constructor body, so copyListener already exists when
     * initView attaches it.
     */
    View.OnLongClickListener copyListener = new CopyOnLongClickListener(this);
    final OrderDetailPage page;

    public InfoRowView(OrderDetailPage orderDetailPage, Context context) {
        super(context);
        this.page = orderDetailPage;
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        this.labelView = new TextView(context);
        this.labelView.setTextSize(1, 14.0f);
        this.labelView.setTextColor(-10066330);
        addView(this.labelView, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.leftMargin = Utils.getRealPixel2(10);
        this.valueView = new TextView(context);
        this.valueView.setTextSize(1, 14.0f);
        // Only the value can be copied; a long press on the label does nothing.
        this.valueView.setOnLongClickListener(this.copyListener);
        this.valueView.setTextColor(-10066330);
        addView(this.valueView, layoutParams2);
    }

    public void setTextSize(float f) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so f is in dp, the same unit as the default of 14
        // set in initView.
        this.valueView.setTextSize(1, f);
        this.labelView.setTextSize(1, f);
    }

    public void setTextColor(int i) {
        this.labelView.setTextColor(i);
        this.valueView.setTextColor(i);
    }

    public void setLabel(String str) {
        this.labelView.setText(str);
    }

    public void setValue(String str) {
        this.valueView.setText(str);
    }
}
