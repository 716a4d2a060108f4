/*
 * Scrollable list of sub-menu rows shown inside the ServiceMenuView popup. setItems rebuilds a
 * vertical container from scratch with one centred, single-line TextView per item. Each row is as
 * tall as the owner's itemHeight, carries the item's mLink as its tag and uses one shared
 * ServiceSubMenuItemClickListener. Thin inset dividers separate the rows, and the shared listener
 * resolves each tap from the row's tag.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.ChatServiceItemInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class ServiceSubMenuView extends ScrollView {
    final ServiceMenuView owner;
    /**
     * A single listener serves every row, because it reads the link from whichever view was
     * tapped.
     */
    private OnClickListener itemClickListener;
    private LinearLayout container;

    public ServiceSubMenuView(ServiceMenuView owner, Context context) {
        super(context);
        this.itemClickListener = new ServiceSubMenuItemClickListener(this);
        this.owner = owner;
        this.setVerticalScrollBarEnabled(false);
        this.setFadingEdgeLength(0);
        this.container = new LinearLayout(context);
        // -1 is MATCH_PARENT on both sides, so the container fills the scroll view's width.
        this.addView(this.container, new FrameLayout.LayoutParams(-1, -1));
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackgroundColor(-1);
        this.container.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setMinimumHeight(Utils.getRealPixel2(100));
    }

    public void setItems(ArrayList<ChatServiceItemInfo> items) {
        // Old rows and dividers are dropped on every call, so a null list leaves the popup empty.
        this.container.removeAllViews();
        if(items != null) {
            int i;
            for(i = 0; i < items.size(); ++i) {
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, this.owner.itemHeight);
                TextView itemView = new TextView(this.getContext());
                itemView.setTextColor(-13421773);
                itemView.setText(items.get(i).title);
                itemView.setGravity(Gravity.CENTER);
                itemView.setTextSize(1, 16f);
                itemView.setTag(items.get(i).mLink);
                // Long titles stay on one line and end with an ellipsis instead of growing the
                // row.
                itemView.setSingleLine();
                itemView.setEllipsize(TextUtils.TruncateAt.END);
                itemView.setBackgroundDrawable(Utils.newSelector(this.getContext(), R.color.item_bg_pressed, R.color.item_bg_pressed));
                this.container.addView(itemView, itemParams);
                itemView.setOnClickListener(this.itemClickListener);
                // divider between items, none after the last one
                if(items.size() > 1 && i != items.size() - 1) {
                    // For example, 3 items give row, line, row, line, row, which is five children,
                    // while a single item gets no divider.
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, 1);
                    // Each divider is one pixel high and inset 15 scaled pixels from both sides.
                    lineParams.leftMargin = Utils.getRealPixel2(15);
                    lineParams.rightMargin = Utils.getRealPixel2(15);
                    View line = new View(this.getContext());
                    line.setBackgroundColor(-3223858);
                    this.container.addView(line, lineParams);
                }
            }
        }
    }
}
