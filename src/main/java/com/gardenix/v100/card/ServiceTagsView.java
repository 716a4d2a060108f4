/*
 * Builds the service-tags section: a title line, a divider, and a flow layout that wraps tag
 * buttons onto new lines. setTags fills the flow with one rounded button per tag, and stores the
 * tag's link on each button. One shared TagClickListener reads that link when a button is tapped
 * and opens it.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.ctrls.FlowLayout;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import com.gardenix.yyseller.R;

class ServiceTagsView extends LinearLayout {
    private FlowLayout tagsLayout;
    /**
     * A single listener serves all the buttons, because each button carries its own link as its
     * view tag.
     */
    private View.OnClickListener tagClickListener = new TagClickListener(this);
    final ServiceDetailPage page;

    /**
     * The top padding of 30 on the flow, with the bottom margin of 30 on each button, gives even
     * spacing around the rows of tags.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        TextView titleView = new TextView(getContext());
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xff333333);
        titleView.setText("服务标签");
        titleView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, params);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View div1 = new View(getContext());
        div1.setBackgroundColor(getResources().getColor(R.color.divider));
        addView(div1, params);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tagsLayout = new FlowLayout(context);
        tagsLayout.setPadding(0, Utils.getRealPixel2(30), 0, 0);
        tagsLayout.setBackgroundColor(Color.WHITE);
        addView(tagsLayout, params);
    }

    public void setTags(ArrayList<BannerInfo> tags) {
        // The old buttons are cleared first, so each call replaces the tags; a null list leaves
        // the section empty.
        this.tagsLayout.removeAllViews();
        if (tags != null) {
            Iterator<BannerInfo> tag = tags.iterator();

            while (tag.hasNext()) {
                BannerInfo btn = tag.next();
                // A height of 50 with a corner radius of 25, which is half the height, gives each
                // button fully rounded ends.
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
                    Utils.getRealPixel2(50));
                params.leftMargin = Utils.getRealPixel2(30);
                params.bottomMargin = Utils.getRealPixel2(30);
                LineEdgingButton button = new LineEdgingButton(getContext());
                button.setRadius(Utils.getRealPixel2(25));
                button.setInsideColor(0xffeeeeee, 0xffaaaaaa);
                button.setTextColor(0xff555555, 0xff555555);
                button.setTextSize(13.0F);
                // The link is stored as the tag, and TagClickListener opens it only if it is a
                // Link.
                button.setTag(btn.link);
                button.setOnClickListener(this.tagClickListener);
                button.setTextLeftRightPadding(Utils.getRealPixel2(23));
                button.setText(btn.descr);
                this.tagsLayout.addView(button, params);
            }
        }
    }

    public ServiceTagsView(ServiceDetailPage page, Context context) {
        super(context);
        this.page = page;
        this.initViews(context);
    }
}
