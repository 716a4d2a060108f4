/*
 * Builds the service-detail intro block: a white container holding an optional title line, a
 * description line, and up to visibleCount detail rows, with the rows marked showMap given a map
 * button. When there are more items than visibleCount, a divider and a "more" button are added
 * below the container; tapping the button makes expandItems append the remaining rows and hide the
 * button. Nothing appears until setData supplies the data.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class ServiceDetailIntroView extends LinearLayout {
    private ArrayList<PageDataInfo.GoodsDetailTextCtro> items;
    /**
     * This default is overwritten by every call to setData.
     */
    private int visibleCount = 8;
    private String description;
    private PageDataInfo.TextIntroCtro introInfo;
    private View moreDivider;
    private LinearLayout moreButton;
    private LinearLayout itemsContainer;
    private TextView descriptionView;
    private TextView introTitleView;
    /**
     * Set on the first expansion so that later taps add no rows twice.
     */
    private boolean loaded;
    final ServiceDetailPage page;

    // Adds the rows hidden behind the "more" button and removes that button.
    final void expandItems() {
        // Starting at visibleCount skips the rows that buildViews already added. Rows added here
        // always use the plain layout, even when showMap is set.
        if (items != null && !loaded) {
            loaded = true;
            for (int i = visibleCount; i < items.size(); i++) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                itemsContainer.addView(ServiceDetailPage.createDetailTextViewFor(page, items.get(i), i != 0), params);
            }

            moreButton.setVisibility(View.GONE);
            moreDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is built when items is null. Each call appends a new set of children and clears none
     * of the earlier ones.
     */
    private void buildViews(int visibleCount) {
        LayoutParams params;
        if (items != null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itemsContainer = new LinearLayout(getContext());
            itemsContainer.setBackgroundColor(Color.WHITE);
            itemsContainer.setOrientation(VERTICAL);
            addView(itemsContainer, params);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            introTitleView = new TextView(getContext());
            introTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            introTitleView.setTextColor(0xff333333);
            introTitleView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
            introTitleView.setGravity(Gravity.CENTER_VERTICAL);
            // The title is shown only when both key and value are non-empty, and the two are
            // joined with nothing between them. For example, key "A:" and value "B" give "A:B".
            if (this.introInfo != null && !TextUtils.isEmpty(this.introInfo.key) && !TextUtils.isEmpty(this.introInfo.value)) {
                introTitleView.setText(this.introInfo.key + this.introInfo.value);
                itemsContainer.addView(introTitleView, params);
                params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                View div1 = new View(getContext());
                div1.setBackgroundColor(getResources().getColor(R.color.divider));
                itemsContainer.addView(div1, params);
            }

            // The description line and its divider are always added, even when description is null
            // or empty.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            descriptionView = new TextView(getContext());
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            descriptionView.setTextColor(0xff333333);
            descriptionView.setText(description);
            descriptionView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
            descriptionView.setGravity(Gravity.CENTER_VERTICAL);
            itemsContainer.addView(descriptionView, params);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            View div1 = new View(getContext());
            div1.setBackgroundColor(getResources().getColor(R.color.divider));
            itemsContainer.addView(div1, params);

            int i;
            // Both limits apply: with 10 items and visibleCount 8, rows 0 to 7 are built here and
            // rows 8 and 9 are left for expandItems.
            for (i = 0; i < visibleCount && i < items.size(); i++) {
                PageDataInfo.GoodsDetailTextCtro item = items.get(i);
                if (items.get(i) != null && item.showMap) {
                    // Row with a location button that opens the map page
                    LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    RelativeLayout layout = new RelativeLayout(getContext());
                    itemsContainer.addView(layout, params2);
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params3.addRule(RelativeLayout.CENTER_VERTICAL);
                    params3.rightMargin = Utils.getRealPixel2(30);
                    ImageView btn = new ImageView(getContext());
                    // Ids 1 and 3 only need to be unique inside this RelativeLayout, where they
                    // anchor the LEFT_OF rules. The button sits at the right, a 1-pixel divider
                    // sits to its left, and the text fills the space left of the divider.
                    btn.setId(1);
                    btn.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.activity_detail_map_normal, 
                        R.drawable.activity_detail_map_press));
                    // Each listener keeps its own item, so each button opens the location of its
                    // own row.
                    btn.setOnClickListener(new LocationClickListener(this, items.get(i)));
                    layout.addView(btn, params3);
                    params3 = new RelativeLayout.LayoutParams(1, Utils.getRealPixel2(50));
                    params3.addRule(RelativeLayout.CENTER_VERTICAL);
                    params3.addRule(RelativeLayout.LEFT_OF, btn.getId());
                    params3.rightMargin = Utils.getRealPixel2(30);
                    View div2 = new View(getContext());
                    div2.setId(3);
                    div2.setBackgroundColor(0xffdddddd);
                    layout.addView(div2, params3);
                    params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params3.addRule(RelativeLayout.CENTER_VERTICAL);
                    params3.addRule(RelativeLayout.LEFT_OF, div2.getId());
                    layout.addView(ServiceDetailPage.createDetailTextViewFor(page, items.get(i), i != 0), params3);
                    // The top separator of a map row starts 30 scaled pixels from the left edge.
                    params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params3.leftMargin = Utils.getRealPixel2(30);
                    View line = new View(getContext());
                    line.setBackgroundColor(getResources().getColor(R.color.divider));
                    layout.addView(line, params3);
                } else {
                    LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    itemsContainer.addView(ServiceDetailPage.createDetailTextViewFor(page, items.get(i), i != 0), params2);
                }
            }

            // The divider and button are added to this view, not to itemsContainer, so they stay
            // below the container while expandItems adds rows inside it.
            if (items.size() > visibleCount) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                moreDivider = new View(getContext());
                moreDivider.setBackgroundColor(getResources().getColor(R.color.divider));
                addView(moreDivider, params);
                params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
                moreButton = new LinearLayout(getContext());
                moreButton.setGravity(Gravity.CENTER);
                moreButton.setOnClickListener(page.clickListener);
                moreButton.setBackgroundDrawable(Utils.newSelector(getContext(), 
                    R.color.item_bg_normal, R.color.item_bg_pressed));
                addView(moreButton, params);
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(getContext());
                textView.setText("更多内容");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setTextColor(0xff333333);
                moreButton.addView(textView, params);
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = Utils.getRealPixel2(18);
                ImageView img = new ImageView(getContext());
                img.setImageResource(R.drawable.framework_arrow_down_gray);
                moreButton.addView(img, params);
                // This replaces the listener set above, so a tap runs expandItems.
                moreButton.setOnClickListener(new ExpandClickListener(this));
            }
        }
    }

    /**
     * Stores the data that expandItems later reads, then builds the views.
     */
    public void setData(ArrayList<PageDataInfo.GoodsDetailTextCtro> items, int visibleCount, String description, 
        PageDataInfo.TextIntroCtro introInfo) {
        this.items = items;
        this.visibleCount = visibleCount;
        this.description = description;
        this.introInfo = introInfo;
        buildViews(visibleCount);
    }

    /**
     * Builds no children of its own; content appears only after setData.
     */
    public ServiceDetailIntroView(ServiceDetailPage page, Context context) {
        super(context);
        this.page = page;
    }
}
