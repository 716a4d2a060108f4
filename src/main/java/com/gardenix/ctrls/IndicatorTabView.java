/*
 * Builds one tab of the pager indicator: a centred text label with a small notification dot above
 * and to the right of it. The dot stays hidden until setBadgeVisible(true). getLabelWidth returns
 * the label's laid-out width, which is 0 before the first layout pass.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class IndicatorTabView extends RelativeLayout {
    final ViewPagerIndicator indicator;

    private TextView label;
    private ImageView badge;

    public IndicatorTabView(ViewPagerIndicator viewPagerIndicator, Context context) {
        super(context);
        this.indicator = viewPagerIndicator;

        LayoutParams lp;

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        label = new TextView(context);
        label.setPadding(0, 0, 0, 0);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        label.setGravity(Gravity.CENTER);
        addView(label, lp);
        // Id 1 is the anchor that the badge's RIGHT_OF and ABOVE rules refer to.
        label.setId(1);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        lp.addRule(RelativeLayout.ABOVE, 1);
        lp.leftMargin = Utils.getRealPixel2(8);
        // The negative bottom margin pulls the dot down so it overlaps the label's top edge
        // instead of floating clear above it.
        lp.bottomMargin = Utils.getRealPixel2(-8);
        badge = new ImageView(context);
        badge.setImageResource(R.drawable.framework_notifydot);
        addView(badge, lp);
        badge.setVisibility(View.GONE);
    }

    public int getLabelWidth() {
        return label.getWidth();
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public void setLabel(CharSequence s) {
        label.setText(s);
    }

    public void setBadgeVisible(boolean b) {
        badge.setVisibility(b ? VISIBLE : GONE);
    }
}
