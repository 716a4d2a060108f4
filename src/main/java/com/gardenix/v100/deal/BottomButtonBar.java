/*
 * Builds a vertical bar with a thin divider on top and, below it, a right-aligned row of two text
 * buttons that stay hidden until a caller configures them. The constructor stores the owning
 * OrderDetailPage and runs initView, which creates every child view. setPrimaryButton and
 * setSecondaryButton then show a button and attach its label and click handler. Nothing in this
 * class hides a button again, so a button that should stay absent must simply never have its
 * setter called.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class BottomButtonBar extends LinearLayout {
    private TextView primaryButton;
    private TextView secondaryButton;
    final OrderDetailPage page;

    public BottomButtonBar(OrderDetailPage orderDetailPage, Context context) {
        super(context);
        this.page = orderDetailPage;
        initView(context);
    }

    private void initView(Context context) {
        // 1 is LinearLayout.VERTICAL, so the divider sits above the button row.
        setOrientation(1);
        // The divider is full width (-1 is MATCH_PARENT) and getRealPixel2(1) tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        View view = new View(context);
        view.setBackgroundColor(-2236963);
        addView(view, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(0, 0, Utils.getRealPixel2(30), 0);
        // 21 is Gravity.RIGHT (5) combined with CENTER_VERTICAL (16), which puts both buttons at
        // the right edge, centred vertically; the right padding keeps them off the edge.
        linearLayout.setGravity(21);
        addView(linearLayout, layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(80));
        // The secondary button is added first, so it sits to the left of the primary button.
        this.secondaryButton = new TextView(context);
        this.secondaryButton.setGravity(17);
        this.secondaryButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        this.secondaryButton.setTextSize(1, 16.0f);
        this.secondaryButton.setTextColor(Utils.createColorStateList(-10066330, -5592406));
        this.secondaryButton.setBackgroundDrawable(Utils.newSelector(context, Utils.getGradientDrawable(-1, 10.0f, Utils.getRealPixel2(2), -10066330), Utils.getGradientDrawable(-1, 10.0f, Utils.getRealPixel2(2), -5592406)));
        // It starts GONE (8), so it takes no space until setSecondaryButton is called.
        this.secondaryButton.setVisibility(8);
        linearLayout.addView(this.secondaryButton, layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(80));
        // This margin applies to the primary button whether or not the secondary is shown.
        layoutParams4.leftMargin = Utils.getRealPixel2(30);
        this.primaryButton = new TextView(context);
        // Unlike the secondary, the primary button keeps at least this width even when its label
        // is short.
        this.primaryButton.setMinWidth(Utils.getRealPixel2(300));
        this.primaryButton.setGravity(17);
        this.primaryButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        this.primaryButton.setTextSize(1, 16.0f);
        this.primaryButton.setTextColor(Utils.createColorStateList(-38290, -19274));
        this.primaryButton.setBackgroundDrawable(Utils.newSelector(context, Utils.getGradientDrawable(-1, 10.0f, Utils.getRealPixel2(2), -38290), Utils.getGradientDrawable(-1, 10.0f, Utils.getRealPixel2(2), -19274)));
        this.primaryButton.setVisibility(8);
        linearLayout.addView(this.primaryButton, layoutParams4);
    }

    /**
     * Sets the button VISIBLE (0) and replaces its text and listener, so a repeated call
     * overwrites the earlier handler.
     */
    public void setPrimaryButton(String str, View.OnClickListener onClickListener) {
        this.primaryButton.setVisibility(0);
        this.primaryButton.setText(str);
        this.primaryButton.setOnClickListener(onClickListener);
    }

    public void setSecondaryButton(String str, View.OnClickListener onClickListener) {
        this.secondaryButton.setVisibility(0);
        this.secondaryButton.setText(str);
        this.secondaryButton.setOnClickListener(onClickListener);
    }
}
