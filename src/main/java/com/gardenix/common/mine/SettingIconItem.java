/*
 * Builds a settings row with a top divider, an icon at the left, a title to its right, and a
 * right-side container holding at most one view. The text constructors set the title and icon and
 * add the view if it is non-null, and the five-argument one also shows or hides the divider. The
 * plain constructors leave the icon hidden and the title empty. clear() empties the row.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class SettingIconItem extends RelativeLayout {
    TextView titleView;
    RelativeLayout rightContainer;
    ImageView iconView;
    ImageView lineView;

    public SettingIconItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SettingIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingIconItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Leaves the top divider visible, since initView never hides it and this constructor does not
     * call showLine.
     */
    public SettingIconItem(Context context, String text, View btn, int iconResId) {
        super(context);
        initView(context);
        this.setText(text);
        this.setWeiboIcon(iconResId);
        if (btn != null) {
            this.setButton(btn);
        }
    }

    public SettingIconItem(Context context, String text, View btn, int iconResId, boolean showLine) {
        super(context);
        initView(context);
        this.setText(text);
        this.setWeiboIcon(iconResId);
        if (btn != null) {
            this.setButton(btn);
        }
        this.showLine(showLine);
    }

    protected void initView(Context context) {
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lineView = new ImageView(this.getContext());
        // The divider bitmap repeats along x, so it fills the MATCH_PARENT width instead of
        // stretching.
        BitmapDrawable bd = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.remindview_divsion_line));
        bd.setTileModeX(Shader.TileMode.REPEAT);
        lineView.setBackgroundDrawable(bd);
        this.addView(lineView, lineParams);

        RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setPadding(Utils.getRealPixel(24), 0, 0, 0);
        this.addView(iconView, iconViewParams);
        // Hidden until setWeiboIcon is called. Id 101 is the anchor for the title's RIGHT_OF rule.
        iconView.setVisibility(View.GONE);
        iconView.setId(101);

        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleViewParams.addRule(RelativeLayout.RIGHT_OF, 101);
        // The margin and the padding below each add getRealPixel(10), so the title sits twice that
        // distance from the icon.
        titleViewParams.leftMargin = Utils.getRealPixel(10);
        titleView = new TextView(context);
        this.addView(titleView, titleViewParams);
        titleView.setTextColor(0xffa1916d);
        titleView.setPadding(Utils.getRealPixel(10), 0, 0, 0);

        RelativeLayout.LayoutParams rightContainerViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightContainerViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightContainerViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightContainer = new RelativeLayout(context);
        this.addView(rightContainer, rightContainerViewParams);
        // The getRealPixel(18) right padding keeps the right-side view off the row's edge.
        rightContainer.setPadding(0, 0, Utils.getRealPixel(18), 0);
    }

    /**
     * Empties the container first, so the right-side view is detached from it, then removes the
     * row's own children. The fields still point to the removed views afterwards.
     */
    public void clear() {
        this.rightContainer.removeAllViews();
        this.removeAllViews();
    }

    /**
     * Removes any previous view, so the row holds at most one. btn must not already have a parent,
     * or addView throws.
     */
    public void setButton(View btn) {
        this.rightContainer.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        this.rightContainer.addView(btn, params);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * Makes the icon visible whatever resource is passed.
     */
    public void setWeiboIcon(int resId) {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(resId);
    }

    public void showLine(boolean show) {
        if (show) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }
}
