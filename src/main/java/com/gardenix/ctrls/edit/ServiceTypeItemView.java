/*
 * Header row for the service-type editor: a RelativeLayout with an icon, a title, a description,
 * an optional link arrow on the right and two lines along the bottom. The constructor builds all
 * child views once through initViews. bindInfo later fills in the text and decides whether the
 * link area is shown and clickable.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.R;

class ServiceTypeItemView extends RelativeLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private RelativeLayout linkLayout;
    final EditServiceTypeItem serviceItem;

    public ServiceTypeItemView(EditServiceTypeItem editServiceTypeItem, Context context) {
        super(context);
        this.serviceItem = editServiceTypeItem;
        initViews();
    }

    public void initViews() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
        // Rule 15 is RelativeLayout.CENTER_VERTICAL; sizes and margins pass through
        // Utils.getRealPixel2 before use.
        layoutParams.addRule(15);
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        this.iconView = new ImageView(getContext());
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Ids 2 and 1 are set by hand so that later rules can reference the icon and the title;
        // they only need to differ within this layout.
        this.iconView.setId(2);
        addView(this.iconView, layoutParams);
        // -2 is WRAP_CONTENT and -1 MATCH_PARENT; rule 1 is RIGHT_OF, which places the title just
        // after the icon.
        LayoutParams layoutParams2 = new LayoutParams(-2, -2);
        layoutParams2.addRule(15);
        layoutParams2.addRule(1, this.iconView.getId());
        layoutParams2.leftMargin = Utils.getRealPixel2(5);
        this.titleView = new TextView(getContext());
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so text sizes scale with screen density.
        this.titleView.setTextSize(1, 16.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.setId(1);
        addView(this.titleView, layoutParams2);
        layoutParams2 = new LayoutParams(-2, -2);
        layoutParams2.addRule(15);
        // The description follows the title directly, with no margin.
        layoutParams2.addRule(1, this.titleView.getId());
        this.descView = new TextView(getContext());
        this.descView.setTextSize(1, 14.0f);
        this.descView.setTextColor(-5592406);
        addView(this.descView, layoutParams2);
        this.linkLayout = new RelativeLayout(getContext());
        // The link area is a full-height strip pinned to the right edge by rule 11,
        // ALIGN_PARENT_RIGHT, so the whole strip takes the click rather than only the arrow.
        layoutParams2 = new LayoutParams(Utils.getRealPixel2(110), -1);
        layoutParams2.addRule(15);
        layoutParams2.addRule(11);
        addView(this.linkLayout, layoutParams2);
        layoutParams2 = new LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
        layoutParams2.addRule(15);
        layoutParams2.addRule(11);
        layoutParams2.rightMargin = Utils.getRealPixel2(30);
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.common_unfold, R.drawable.common_unfold_selected));
        this.linkLayout.addView(imageView, layoutParams2);
        // Rule 12 is ALIGN_PARENT_BOTTOM; this is a full-width divider one pixel high.
        layoutParams2 = new LayoutParams(-1, 1);
        layoutParams2.addRule(12);
        View imageView2 = new View(getContext());
        imageView2.setBackgroundColor(-2236963);
        addView(imageView2, layoutParams2);
        // This second one-pixel line is added after the divider, so it draws on top of it. Rules 5
        // and 7, ALIGN_LEFT and ALIGN_RIGHT, stretch it from the icon's left edge to the title's
        // right edge.
        layoutParams2 = new LayoutParams(-2, 1);
        layoutParams2.addRule(12);
        layoutParams2.addRule(7, this.titleView.getId());
        layoutParams2.addRule(5, this.iconView.getId());
        imageView2 = new View(getContext());
        imageView2.setBackgroundColor(-16777216);
        addView(imageView2, layoutParams2);
    }

    public void bindInfo(InputItemInfo inputItemInfo, Link link) {
        this.descView.setText(inputItemInfo.descrip);
        // A null or empty title leaves the previously shown title in place.
        if (!(inputItemInfo == null || inputItemInfo.title == null || inputItemInfo.title.isEmpty())) {
            this.titleView.setText(inputItemInfo.title);
        }
        this.iconView.setImageResource(R.drawable.edit_service_type_title);
        // With a link, the strip is shown and gets a new LinkClickListener on each bind. Without
        // one, it is set GONE and takes no clicks.
        if (link != null) {
            this.linkLayout.setVisibility(VISIBLE);
            this.linkLayout.setOnClickListener(new LinkClickListener(this, link));
            return;
        }
        this.linkLayout.setVisibility(GONE);
    }
}
