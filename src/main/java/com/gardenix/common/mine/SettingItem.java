/*
 * Builds a settings row: a title at the left and a right-side container holding at most one view,
 * plus a tiled divider along the top in the full layout. The three-argument constructor uses
 * initTextOnly, which builds no divider; the others use initView. setText enlarges the title on
 * screens taller than 2047 px, pairing with the 96-px rows SettingGroup uses there.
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

public class SettingItem extends RelativeLayout {
    TextView titleView;
    RelativeLayout rightContainer;
    /**
     * Only initView creates it. After initTextOnly it stays null, so showLine must only be used on
     * rows built by initView.
     */
    ImageView lineView;

    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Text-only layout: no divider is created, and showLine is not called.
     */
    public SettingItem(Context context, String text, View btn) {
        super(context);
        initTextOnly(context);
        this.setText(text);
        if (btn != null) {
            this.setButton(btn);
        }
    }

    /**
     * Full layout, with the divider shown or hidden through showLine.
     */
    public SettingItem(Context context, String text, View btn, boolean showLine) {
        super(context);
        initView(context);
        this.setText(text);
        if (btn != null) {
            this.setButton(btn);
        }
        this.showLine(showLine);
    }

    protected void initView(Context context) {
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lineView = new ImageView(this.getContext());
        // The divider bitmap repeats along x so it spans the row width.
        BitmapDrawable bd = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.remindview_divsion_line));
        bd.setTileModeX(Shader.TileMode.REPEAT);
        lineView.setBackgroundDrawable(bd);
        this.addView(lineView, lineParams);

        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(context);
        this.addView(titleView, titleViewParams);
        titleView.setTextColor(0xffa1916d);
        // There is no icon in this row, so the getRealPixel(24) left padding alone sets the
        // title's indent.
        titleView.setPadding(Utils.getRealPixel(24), 0, 0, 0);

        RelativeLayout.LayoutParams rightContainerViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightContainerViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightContainerViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightContainer = new RelativeLayout(context);
        this.addView(rightContainer, rightContainerViewParams);
        rightContainer.setPadding(0, 0, Utils.getRealPixel(18), 0);
    }

    /**
     * Same title and container setup as initView, minus the divider, so lineView is left unset.
     */
    protected void initTextOnly(Context context) {
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(context);
        this.addView(titleView, titleViewParams);
        titleView.setTextColor(0xffa1916d);
        titleView.setPadding(Utils.getRealPixel(24), 0, 0, 0);

        RelativeLayout.LayoutParams rightContainerViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightContainerViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightContainerViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightContainer = new RelativeLayout(context);
        this.addView(rightContainer, rightContainerViewParams);
        rightContainer.setPadding(0, 0, Utils.getRealPixel(18), 0);
    }

    /**
     * Empties the container first, detaching the right-side view so it can be reused elsewhere,
     * then removes the row's remaining children.
     */
    public void clear() {
        this.rightContainer.removeAllViews();
        this.removeAllViews();
    }

    /**
     * Replaces any earlier view, so the row holds at most one. btn must not already have a parent,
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
        // setTextSize(float) uses sp, so tall screens get 20 sp and others keep the TextView
        // default. The check runs on every call, right after the text is set.
        if (Utils.getScreenH() > 2047) {
            titleView.setTextSize(20);
        }
    }

    /**
     * Needs a non-null lineView, which only exists on rows built by initView.
     */
    public void showLine(boolean show) {
        if (show) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }
}
