/*
 * Builds one row of an IntentAppDialog's app list: a full-width row of fixed height holding an
 * icon, a single-line label to its right and a thin line along the top. bind then fills the icon
 * and label from a ResolveInfo. All views are made once in the constructor, so bind can be called
 * again on the same row to show another entry.
 */
package com.gardenix.common.position;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class AppItemView extends RelativeLayout {

    public AppItemView(IntentAppDialog intentappdialog, Context context1)
    {
        super(context1);
        dialog = intentappdialog;
        initViews(context1);
    }

    private void initViews(Context context1)
    {
        // The row spans the full width and is Utils.getRealPixel2(100) high; horizontal padding on
        // the same scale keeps the icon and label off the edges.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        contentLayout = new RelativeLayout(context1);
        contentLayout.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        addView(contentLayout, layoutparams);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
        layoutparams1.addRule(15);
        iconView = new ImageView(context1);
        iconView.setLayoutParams(layoutparams1);
        // The fixed id lets the label's layout rule below place the label to the right of the
        // icon; without an id that rule has nothing to point at.
        iconView.setId(11);
        contentLayout.addView(iconView, layoutparams1);
        layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams1.addRule(15);
        layoutparams1.leftMargin = Utils.getRealPixel2(30);
        layoutparams1.addRule(1, iconView.getId());
        labelView = new TextView(context1);
        labelView.setTextSize(1, 14F);
        labelView.setTextColor(0xff666666);
        // A long app name is cut to one line ending in an ellipsis, so it never makes the row
        // taller.
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(labelView, layoutparams1);
        View divider = new View(context1);
        // The divider is one raw pixel tall, not scaled, and spans the row width.
        layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-1, 1);
        layoutparams1.addRule(10);
        divider.setBackgroundColor(0xffdddddd);
        contentLayout.addView(divider, layoutparams1);
    }

    public void bind(ResolveInfo resolveinfo)
    {
        // A null entry changes nothing, so the row keeps whatever it was last bound to.
        if(resolveinfo != null)
        {
            iconView.setImageDrawable(resolveinfo.loadIcon(getContext().getPackageManager()));
            labelView.setText(resolveinfo.loadLabel(getContext().getPackageManager()).toString());
        }
    }

    private RelativeLayout contentLayout;
    private ImageView iconView;
    private TextView labelView;
    final IntentAppDialog dialog;
}
