/*
 * Builds one row of the activity order list: a thumbnail beside a stack of title, price,
 * description and attendance text, then a divider, an optional row with the send-notice and refund
 * buttons, and a page-colored gap. Every constructor stores the owning page and calls initViews,
 * which creates the whole view tree once. setTradeInfo fills the texts and shows each button only
 * when its link exists. It also starts the thumbnail download through the page's imageLoader, and
 * ThumbLoadListener puts the bitmap back. The click listeners read tradeInfo at click time, so
 * they act on whichever order is bound at that moment.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ActOrderItemView extends RelativeLayout {
    /**
     * Package-visible so the click and thumbnail listeners can read the bound order; null until
     * setTradeInfo runs.
     */
    PageDataInfo.ACTTradeInfo tradeInfo;
    ImageView thumbView;
    private TextView attendView;
    private TextView sendMsgButton;
    private LinearLayout buttonRow;
    private TextView refundButton;
    private TextView priceView;
    private TextView titleView;
    private TextView descView;
    /**
     * Owning page, used for its imageLoader when a thumbnail is requested.
     */
    final ActOrderListPage page;

    public ActOrderItemView(ActOrderListPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    public ActOrderItemView(ActOrderListPage page, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.page = page;
        initViews(context);
    }

    public ActOrderItemView(ActOrderListPage page, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.page = page;
        initViews(context);
    }

    public PageDataInfo.ACTTradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public void initViews(Context context) {
        setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; these literal values recur through the
        // layout code below.
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.leftMargin = Utils.getRealPixel2(30);
        LinearLayout contentRow = new LinearLayout(context);
        addView(contentRow, lp);
        contentRow.setOrientation(0);
        // Id 1 lets the divider at the outer level be placed below this row (rule 3 is BELOW).
        contentRow.setId(1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        lp2.topMargin = Utils.getRealPixel2(30);
        FrameLayout thumbFrame = new FrameLayout(context);
        contentRow.addView(thumbFrame, lp2);
        FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        this.thumbView = new ImageView(context);
        this.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.thumbView.setBackgroundColor(-2960686);
        thumbFrame.addView(this.thumbView, lpFrame);
        // The text column is 208 high with a 24 top margin, while the thumbnail is 200 high with a
        // 30 margin, so the column ends at 232 against the thumbnail's 230.
        lp2 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(208));
        lp2.leftMargin = Utils.getRealPixel2(30);
        lp2.topMargin = Utils.getRealPixel2(24);
        RelativeLayout textContentFrame = new RelativeLayout(context);
        textContentFrame.setMinimumHeight(Utils.getRealPixel2(200));
        contentRow.addView(textContentFrame, lp2);
        lp = new LayoutParams(-1, -2);
        lp.rightMargin = Utils.getRealPixel2(30);
        this.titleView = new TextView(context);
        textContentFrame.addView(this.titleView, lp);
        this.titleView.setTextColor(-16777216);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        this.titleView.setId(3);
        lp = new LayoutParams(-2, -2);
        // Rule 12 pins attendView to the bottom of the text frame. descView goes above it and
        // priceView above descView (rule 2 is ABOVE), so these texts stack upward while the title
        // stays at the top.
        lp.addRule(12);
        this.attendView = new TextView(context);
        this.attendView.setGravity(80);
        textContentFrame.addView(this.attendView, lp);
        this.attendView.setTextColor(-5592406);
        this.attendView.setTextSize(1, 12.0f);
        this.attendView.setId(7);
        lp = new LayoutParams(-2, -2);
        lp.addRule(2, 7);
        lp.bottomMargin = Utils.getRealPixel2(10);
        this.descView = new TextView(context);
        this.descView.setGravity(80);
        textContentFrame.addView(this.descView, lp);
        this.descView.setTextColor(-5592406);
        this.descView.setTextSize(1, 12.0f);
        this.descView.setId(6);
        lp = new LayoutParams(-2, -2);
        lp.addRule(2, 6);
        lp.bottomMargin = Utils.getRealPixel2(10);
        this.priceView = new TextView(context);
        textContentFrame.addView(this.priceView, lp);
        this.priceView.setTextColor(-10066330);
        this.priceView.setTextSize(1, 14.0f);
        // A divider one pixel high, placed below the content row.
        lp = new LayoutParams(-1, 1);
        lp.addRule(3, 1);
        lp.rightMargin = Utils.getRealPixel2(30);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.topMargin = Utils.getRealPixel2(30);
        View splitLine = new View(context);
        splitLine.setBackgroundColor(-1118482);
        addView(splitLine, lp);
        // Id 6 is also given to descView, but relative rules resolve only among children of the
        // same RelativeLayout, so the buttonRow rule below finds this divider.
        splitLine.setId(6);
        lp = new LayoutParams(-2, Utils.getRealPixel2(60));
        lp.addRule(3, 6);
        // Rule 11 right-aligns the button row under the divider.
        lp.addRule(11);
        lp.rightMargin = Utils.getRealPixel2(30);
        lp.topMargin = Utils.getRealPixel2(20);
        lp.bottomMargin = Utils.getRealPixel2(20);
        this.buttonRow = new LinearLayout(context);
        addView(this.buttonRow, lp);
        this.buttonRow.setId(9);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
        this.sendMsgButton = new TextView(context);
        this.sendMsgButton.setGravity(17);
        this.sendMsgButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        this.sendMsgButton.setTextSize(1, 14.0f);
        this.sendMsgButton.setTextColor(Utils.createColorStateList(-5592406, -2236963));
        this.sendMsgButton.setBackgroundDrawable(Utils.newSelector(getContext(), Utils.getGradientDrawable(-1, Utils.getRealPixel2(8), Utils.getRealPixel2(2), -5592406), Utils.getGradientDrawable(-1, Utils.getRealPixel2(8), Utils.getRealPixel2(2), -2236963)));
        // Hidden (8 is GONE) until setTradeInfo finds a send-message link; gravity 17 above
        // centers the label.
        this.sendMsgButton.setVisibility(8);
        this.sendMsgButton.setText("群发通知");
        this.buttonRow.addView(this.sendMsgButton, lp3);
        this.sendMsgButton.setOnClickListener(new SendMsgClickListener(this));
        lp3 = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
        lp3.leftMargin = Utils.getRealPixel2(30);
        this.refundButton = new TextView(context);
        this.refundButton.setGravity(17);
        this.refundButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        this.refundButton.setTextSize(1, 14.0f);
        this.refundButton.setTextColor(Utils.createColorStateList(-38290, -19274));
        this.refundButton.setBackgroundDrawable(Utils.newSelector(getContext(), Utils.getGradientDrawable(-1, Utils.getRealPixel2(8), Utils.getRealPixel2(2), -38290), Utils.getGradientDrawable(-1, Utils.getRealPixel2(8), Utils.getRealPixel2(2), -19274)));
        this.refundButton.setVisibility(8);
        this.refundButton.setText("退款处理");
        this.buttonRow.addView(this.refundButton, lp3);
        this.refundButton.setOnClickListener(new RefundClickListener(this));
        // A 30-high band in the page background color below the button row (id 9), giving the gap
        // between rows.
        lp = new LayoutParams(-1, Utils.getRealPixel2(30));
        lp.addRule(3, 9);
        View bottomSplitLine = new View(context);
        bottomSplitLine.setBackgroundColor(getResources().getColor(R.color.page_bg));
        addView(bottomSplitLine, lp);
    }

    public void setTradeInfo(PageDataInfo.ACTTradeInfo info) {
        // Binding the same object again does nothing, so re-binding does not restart the image
        // load. Changes made inside an already bound object are not shown until a different object
        // is bound.
        if (info != this.tradeInfo) {
            this.tradeInfo = info;
            this.titleView.setText(info.title);
            this.attendView.setText(info.attendStr);
            this.descView.setText(info.desc);
            this.priceView.setText(info.priceStr);
            if (info.mRefundLink != null) {
                this.refundButton.setVisibility(View.VISIBLE);
            } else {
                this.refundButton.setVisibility(View.GONE);
            }
            if (info.mSendMsgLink != null) {
                this.sendMsgButton.setVisibility(View.VISIBLE);
            } else {
                this.sendMsgButton.setVisibility(View.GONE);
            }
            // The strip is visible when at least one button is, so an order with neither link
            // loses the whole 60-high strip and its margins.
            if (this.sendMsgButton.getVisibility() == View.VISIBLE || this.refundButton.getVisibility() == View.VISIBLE) {
                this.buttonRow.setVisibility(View.VISIBLE);
            } else {
                this.buttonRow.setVisibility(View.GONE);
            }
            // Clearing first keeps a recycled row from showing the previous order's thumbnail
            // while the new one loads.
            this.thumbView.setImageBitmap(null);
            // The thumbView hash is the load key and twice the scaled 266 is the requested size.
            // ThumbLoadListener drops results whose URL no longer matches tradeInfo.thumb.
            this.page.imageLoader.loadImage(this.thumbView.hashCode(), info.thumb, Utils.getRealPixel2(266) * 2, new ThumbLoadListener(this));
        }
    }
}
