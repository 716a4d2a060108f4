/*
 * Builds one settings row as a RelativeLayout over a one-pixel bottom divider. A title sits on the
 * left and an arrow on the right, with an optional badge and subtitle placed leftward from the
 * arrow. Children are chained by view id: the badge is LEFT_OF id 1 (the arrow) and the subtitle
 * is LEFT_OF id 2 (the badge). The setters switch the badge and subtitle between VISIBLE and GONE.
 */
package com.gardenix.common.setting;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SettingItemView extends RelativeLayout {
    final SettingPage page;
    TextView titleText;
    TextView subtitleText;
    ImageView badgeIcon;
    ImageView arrowIcon;

    public SettingItemView(SettingPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        // Background comes from Utils.newSelector with the normal and pressed item colors, giving
        // the whole row its pressed state.
        setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.leftMargin = Utils.getRealPixel2(30);
        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(14);
        addView(titleText, titleParams);

        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(CENTER_VERTICAL);
        arrowParams.addRule(ALIGN_PARENT_RIGHT);
        arrowParams.rightMargin = Utils.getRealPixel2(30);
        arrowIcon = new ImageView(context);
        // Id 1 is the anchor for the badge's LEFT_OF rule; these ids only need to be distinct
        // within this one row.
        arrowIcon.setId(1);
        arrowIcon.setBackgroundResource(R.drawable.framework_arrows);
        addView(arrowIcon, arrowParams);

        // Badge is a square of Utils.getRealPixel2(20) on each side and starts GONE until
        // setBadgeVisible(true).
        LayoutParams badgeIconParams = new LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(20));
        badgeIconParams.addRule(CENTER_VERTICAL);
        badgeIconParams.addRule(LEFT_OF, 1);
        badgeIconParams.rightMargin = Utils.getRealPixel2(30);
        badgeIcon = new ImageView(context);
        badgeIcon.setId(2);
        badgeIcon.setBackgroundResource(R.drawable.chat_list_page_unreaded_bg);
        addView(badgeIcon, badgeIconParams);
        badgeIcon.setVisibility(View.GONE);

        LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.addRule(CENTER_VERTICAL);
        // When the badge is GONE, RelativeLayout follows the badge's own LEFT_OF rule, so the
        // subtitle then sits directly left of the arrow.
        subtitleParams.addRule(LEFT_OF, 2);
        subtitleParams.rightMargin = Utils.getRealPixel2(30);
        subtitleText = new TextView(context);
        subtitleText.setTextColor(-5592406);
        subtitleText.setTextSize(12);
        addView(subtitleText, subtitleParams);
        subtitleText.setVisibility(View.GONE);

        // Divider is 1 px tall and full width less the left margin, pinned to the bottom so
        // stacked rows are separated.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = Utils.getRealPixel2(30);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        View dividerView = new View(context);
        dividerView.setBackgroundColor(-1118482);
        addView(dividerView, dividerParams);
    }

    /**
     * Sets the arrow's foreground image on top of the framework_arrows background set in
     * initViews.
     */
    public void setArrowImage(int resId) {
        arrowIcon.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setBadgeVisible(boolean visible) {
        badgeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSubtitle(String subtitle) {
        // A null subtitle hides the view and any non-null text shows it; setText still runs in
        // both cases.
        subtitleText.setVisibility((subtitle == null) ? View.GONE : View.VISIBLE);
        subtitleText.setText(subtitle);
    }
}
