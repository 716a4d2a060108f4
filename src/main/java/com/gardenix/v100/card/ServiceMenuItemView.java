/*
 * Builds one menu row in the detail page: an icon, a title to its right, a hidden arrow, a bottom
 * divider, and an underline under the icon and title that setChecked toggles. loadIcon shows a
 * placeholder and asks the page's loader for the icon. MenuItemImageListener applies the download
 * only while iconUrl still names the same icon, so the latest call wins.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ServiceMenuItemView extends RelativeLayout {
    /**
     * Package-private because MenuItemImageListener reads it to drop downloads that are out of
     * date.
     */
    String iconUrl;
    ImageView iconView;
    private ImageView arrowView;
    private View selectedLine;
    private TextView titleView;
    final ServiceDetailPage page;

    private void initViews(Context context) {
        setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, 
            R.color.item_bg_pressed));
        LayoutParams params = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(30);
        this.iconView = new ImageView(context);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Id 1 and id 2 anchor the title's RIGHT_OF rule and the underline's ALIGN_LEFT and
        // ALIGN_RIGHT rules.
        this.iconView.setId(1);
        this.addView(this.iconView, params);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(15);
        params.addRule(RelativeLayout.RIGHT_OF, this.iconView.getId());
        this.titleView = new TextView(context);
        this.titleView.setTextColor(0xff333333);
        this.titleView.setId(2);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.addView(this.titleView, params);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(28);
        params.addRule(CENTER_VERTICAL);
        this.arrowView = new ImageView(context);
        // The arrow starts GONE, and setChecked changes only its image, never its visibility.
        this.arrowView.setVisibility(View.GONE);
        this.arrowView.setImageResource(R.drawable.framework_arrow_down_gray);
        this.addView(this.arrowView, params);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.leftMargin = Utils.getRealPixel2(30);
        View div1 = new View(this.getContext());
        div1.setBackgroundColor(this.getResources().getColor(R.color.divider));
        this.addView(div1, params);
        // Underline spanning icon and title, shown when checked
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, 2);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_LEFT, this.iconView.getId());
        params.addRule(ALIGN_RIGHT, this.titleView.getId());
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The underline is visible at first, so a new row shows it until setChecked(false) is
        // called.
        this.selectedLine = new View(this.getContext());
        this.selectedLine.setBackgroundColor(0xffa6a6a6);
        this.addView(this.selectedLine, params);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Checked shows the up arrow and the underline. Unchecked shows the down arrow and removes the
     * underline from the layout.
     */
    public void setChecked(boolean checked) {
        this.arrowView.setImageResource(checked ? R.drawable.framework_arrow_up_gray : R.drawable.framework_arrow_down_gray);
        this.selectedLine.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * The URL is stored before the request, so the callback can compare against it. The
     * placeholder is decoded from resources again on each call, and the download is sized to the
     * 40-pixel icon.
     */
    public void loadIcon(String iconUrl) {
        this.iconUrl = iconUrl;
        this.iconView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.head_icon));
        this.page.dnImgLoader.dnImg(iconUrl, Utils.getRealPixel2(40), new MenuItemImageListener(this));
    }

    public ServiceMenuItemView(ServiceDetailPage page, Context context) {
        super(context);
        this.page = page;
        this.initViews(context);
    }
}
