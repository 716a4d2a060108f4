/*
 * One row of the chat settings page, with a title on the left, a gray right arrow on the right and
 * a thin divider along the bottom. Its background is a selector built from two item colours.
 * setValue shows a title and keeps the same string for getValue.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SettingItemView extends RelativeLayout {
    TextView titleText;
    ImageButton arrowButton;
    View divider;
    public String value;
    final ChatSettingPage page;

    public SettingItemView(ChatSettingPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        // The background is a selector built from the item_bg_normal and item_bg_pressed colours.
        this.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.titleText = new TextView(context);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        this.titleText.setTextColor(Color.BLACK);
        this.addView(this.titleText, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(30);
        this.arrowButton = new ImageButton(context);
        // Both states share one arrow drawable; setSelectorBackground can replace them.
        this.arrowButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_arrow_right_gray, R.drawable.framework_arrow_right_gray));
        this.addView(this.arrowButton, params);

        // The divider is one scaled unit tall and starts 30 units in, in line with the title text.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        params.leftMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.divider = new View(context);
        this.divider.setBackgroundColor(0xffeeeeee);
        this.addView(this.divider, params);
    }

    public void setSelectorBackground(int drawable1, int drawable2) {
        this.arrowButton.setBackgroundDrawable(Utils.newSelector(this.getContext(), drawable1, drawable2));
    }

    /**
     * Title and value are set together, so getValue returns the text currently shown.
     */
    public void setValue(String title) {
        this.titleText.setText(title);
        this.value = title;
    }

    public String getValue() {
        return this.value;
    }
}
