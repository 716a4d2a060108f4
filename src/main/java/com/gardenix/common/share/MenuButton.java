/*
 * Composite button: an icon and a text label sit side by side in an inner LinearLayout that fills
 * the outer one. The setters forward to the icon, the label or the inner container. setOrientation
 * is overridden to reorient the inner container, so VERTICAL places the icon above the label while
 * this outer view keeps its own orientation. The icon background is a normal/focus selector set
 * through setButtonImage.
 */
package com.gardenix.common.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class MenuButton extends LinearLayout {
    ImageView icon;
    TextView label;
    LinearLayout container;

    public MenuButton(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Inner container takes the full width, with CENTER gravity within this view; icon and
        // label are added to it, not to this view.
        addView(container, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        icon = new ImageView(context);
        container.addView(icon, params);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        label = new TextView(context);
        container.addView(label, params);
    }

    /**
     * Builds a selector from the two drawable resources so the icon background changes between
     * normal and focused states.
     */
    public void setButtonImage(int res_normal, int res_focus) {
        if (icon != null)
            icon.setBackgroundDrawable(Utils.newSelector(getContext(), res_normal, res_focus));
    }

    /**
     * Edits the icon's existing params in place; setLayoutParams is what makes the new margin take
     * effect in layout.
     */
    public void setIconMarginLeft(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        params.leftMargin = margin;
        icon.setLayoutParams(params);
        icon.invalidate();
    }

    @Override
    public void setOrientation(int orientation) {
        container.setOrientation(orientation);
    }

    /**
     * Replaces the icon's params with fresh WRAP_CONTENT ones that carry only a right margin, the
     * gap before the label when horizontal. Any earlier setIconMarginLeft margin or gravity on the
     * icon is discarded, so call this first.
     */
    public void setSpace(int space) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = space;
        icon.setLayoutParams(params);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setTextColor(ColorStateList color) {
        label.setTextColor(color);
    }

    public void setTextGravity(int gravity) {
        label.setGravity(gravity);
    }

    /**
     * Same in-place params edit as setIconMarginLeft, applied to the label.
     */
    public void setTextMarginLeft(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) label.getLayoutParams();
        params.leftMargin = margin;
        label.setLayoutParams(params);
        label.invalidate();
    }

    public void setTextMarginTop(int margin) {
        if (label != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) label.getLayoutParams();
            params.topMargin = margin;
            label.invalidate();
        }
    }

    public void setTextSize(int size) {
        label.setTextSize(size);
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT_* constant, passed through to TextView.setTextSize.
     */
    public void setTextSize(int unit, int size) {
        label.setTextSize(unit, size);
    }
}
