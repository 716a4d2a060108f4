/*
 * Builds one coupon row in code. It has a left panel that shows either a coupon layout (symbol,
 * price, description, period) or a cash layout (price, period), and a right panel with a status
 * label and an optional points-cost line. setCouponInfo picks the layout from isCoupon and fills
 * only the non-empty texts, then applyState sets the backgrounds and status label from isGet. Rows
 * whose coupon is not collected get an OwnCouponClickListener on the root layout, which reads and
 * writes lastClickTime to throttle its toast.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.CouponInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class CouponItemView extends RelativeLayout
{
    /**
     * Cash layout, shown in place of couponPanel when the info is not a coupon. Both panels start
     * GONE until setCouponInfo picks one.
     */
    private LinearLayout cashPanel;
    private TextView cashPrice;
    private TextView cashDuring;
    private LinearLayout couponPanel;
    private TextView couponPrice;
    private TextView couponDesc;
    private TextView couponDuring;
    private TextView statusText;
    private TextView costText;
    final CouponsListView owner;
    private LinearLayout leftPanel;
    private LinearLayout pricePanel;
    private RelativeLayout rightPanel;
    private TextView symbolText;
    private LinearLayout rootLayout;
    /**
     * Time in ms of the last tap handled by OwnCouponClickListener, where -1 means there has been
     * no tap yet.
     */
    long lastClickTime = -1L;

    public CouponItemView(CouponsListView couponsListView, Context context) {
        super(context);
        this.owner = couponsListView;
        initViews(context);
    }

    private void initViews(Context context) {
        // rootLayout is a LinearLayout left at its default horizontal orientation, so leftPanel
        // and rightPanel sit side by side.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.rootLayout = new LinearLayout(context);
        addView(this.rootLayout, layoutParams);

        // Both panels are 170 scaled pixels tall, and their widths come from
        // CouponsListPage.gapWidth and itemWidth, so the row's width follows that page's values.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(CouponsListPage.gapWidth, Utils.getRealPixel2(170));
        this.leftPanel = new LinearLayout(context);
        this.leftPanel.setBackgroundResource(R.drawable.service_detail_coupon_un_collect_left);
        // Vertical orientation with vertical centering keeps whichever inner panel is visible
        // centered in the left panel's height.
        this.leftPanel.setOrientation(1);
        this.leftPanel.setGravity(16);
        this.rootLayout.addView(this.leftPanel, layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = Utils.getRealPixel2(30);
        this.cashPanel = new LinearLayout(context);
        this.cashPanel.setOrientation(1);
        this.cashPanel.setVisibility(View.GONE);
        this.leftPanel.addView(this.cashPanel, layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.cashPrice = new TextView(context);
        // Text sizes use unit 1, density-independent pixels, while margins and sizes go through
        // Utils.getRealPixel2.
        this.cashPrice.setTextSize(1, 17.0F);
        this.cashPrice.setTextColor(Color.WHITE);
        this.cashPrice.setSingleLine();
        this.cashPrice.setEllipsize(TextUtils.TruncateAt.END);
        this.cashPanel.addView(this.cashPrice, layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = Utils.getRealPixel2(13);
        this.cashDuring = new TextView(context);
        this.cashDuring.setTextSize(1, 11.0F);
        this.cashDuring.setTextColor(Color.WHITE);
        this.cashDuring.setSingleLine();
        this.cashDuring.setEllipsize(TextUtils.TruncateAt.END);
        this.cashPanel.addView(this.cashDuring, layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.rightMargin = Utils.getRealPixel2(30);
        this.couponPanel = new LinearLayout(context);
        this.couponPanel.setOrientation(1);
        this.couponPanel.setVisibility(View.GONE);
        this.leftPanel.addView(this.couponPanel, layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // pricePanel is horizontal, so the symbol sits to the left of the price.
        this.pricePanel = new LinearLayout(context);
        this.couponPanel.addView(this.pricePanel, layoutParams6);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.symbolText = new TextView(context);
        this.symbolText.setTextSize(1, 12.0F);
        this.symbolText.setTextColor(Color.WHITE);
        this.symbolText.setText("\uffe5");
        // The symbol stays hidden until setCouponInfo receives a non-empty price for a coupon.
        this.symbolText.setVisibility(View.GONE);
        this.pricePanel.addView(this.symbolText, layoutParams7);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.couponPrice = new TextView(context);
        this.couponPrice.setTextSize(1, 22.0F);
        this.couponPrice.setTextColor(Color.WHITE);
        this.couponPrice.setSingleLine();
        this.couponPrice.setEllipsize(TextUtils.TruncateAt.END);
        this.pricePanel.addView(this.couponPrice, layoutParams8);

        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams9.leftMargin = Utils.getRealPixel2(3);
        layoutParams9.topMargin = Utils.getRealPixel2(9);
        this.couponDesc = new TextView(context);
        this.couponDesc.setTextSize(1, 11.0F);
        this.couponDesc.setTextColor(Color.WHITE);
        this.couponDesc.setSingleLine();
        this.couponDesc.setEllipsize(TextUtils.TruncateAt.END);
        this.couponPanel.addView(this.couponDesc, layoutParams9);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams10.leftMargin = Utils.getRealPixel2(3);
        layoutParams10.topMargin = Utils.getRealPixel2(2);
        this.couponDuring = new TextView(context);
        this.couponDuring.setTextSize(1, 11.0F);
        this.couponDuring.setTextColor(Color.WHITE);
        // Unlike the other texts, which are single-line, the coupon period may wrap to two lines
        // before it is cut with an ellipsis.
        this.couponDuring.setMaxLines(2);
        this.couponDuring.setEllipsize(TextUtils.TruncateAt.END);
        this.couponPanel.addView(this.couponDuring, layoutParams10);

        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(CouponsListPage.itemWidth, Utils.getRealPixel2(170));
        this.rightPanel = new RelativeLayout(context);
        this.rightPanel.setBackgroundResource(R.drawable.service_detail_coupon_un_collect_right);
        this.rootLayout.addView(this.rightPanel, layoutParams11);

        LayoutParams layoutParams12 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rule 13 centers the status column inside the right panel.
        layoutParams12.addRule(13);
        layoutParams12.rightMargin = Utils.getRealPixel2(7);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(0, 0, Utils.getRealPixel2(13), 0);
        this.rightPanel.addView(linearLayout, layoutParams12);

        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams13.gravity = 17;
        this.statusText = new TextView(context);
        this.statusText.setTextSize(1, 14.0F);
        this.statusText.setTextColor(Color.WHITE);
        linearLayout.addView(this.statusText, layoutParams13);
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams14.gravity = 17;
        layoutParams14.topMargin = Utils.getRealPixel2(5);
        this.costText = new TextView(context);
        this.costText.setTextSize(1, 10.0F);
        this.costText.setTextColor(-12336);
        // The cost line appears only when setCouponInfo finds a costPoints value that is non-empty
        // and not "0".
        this.costText.setVisibility(View.GONE);
        linearLayout.addView(this.costText, layoutParams14);
    }


    /**
     * Sets the collected or not-collected backgrounds on both panels and the matching status
     * label. Only the not-collected state attaches a click listener to rootLayout, and a null info
     * changes nothing.
     */
    private void applyState(CouponInfo couponInfo) {
        if (couponInfo == null)
            return;

        if (couponInfo.isGet) {
            this.leftPanel.setBackgroundResource(R.drawable.service_detail_coupon_collected_left);
            this.rightPanel.setBackgroundResource(R.drawable.service_detail_coupon_collected_right);
            this.statusText.setText("已领取");
        } else {
            this.leftPanel.setBackgroundResource(R.drawable.service_detail_coupon_un_collect_left);
            this.rightPanel.setBackgroundResource(R.drawable.service_detail_coupon_un_collect_right);
            this.statusText.setText("立即领取");
            // Each call sets a new listener that replaces any earlier one, so the throttling state
            // is kept in this view's lastClickTime and not in the listener.
            this.rootLayout.setOnClickListener(new OwnCouponClickListener(this));
        }
    }

    /**
     * Fills the row from a CouponInfo, and a null info leaves the row unchanged.
     */
    public void setCouponInfo(CouponInfo couponInfo) {
        if (couponInfo == null)
            return;

        // isCoupon picks the panel: true shows couponPanel and false shows cashPanel, and the
        // other panel is hidden.
        if (couponInfo.isCoupon) {
            this.couponPanel.setVisibility(View.VISIBLE);
            this.cashPanel.setVisibility(View.GONE);

            // An empty field leaves the existing text in place, which on a freshly built row is
            // empty.
            if (!TextUtils.isEmpty(couponInfo.price)) {
                this.symbolText.setVisibility(View.VISIBLE);
                this.couponPrice.setText(couponInfo.price);
            }

            if (!TextUtils.isEmpty(couponInfo.description)) {
                this.couponDesc.setText(couponInfo.description);
            }

            if (!TextUtils.isEmpty(couponInfo.duringData)) {
                this.couponDuring.setText(couponInfo.duringData);
            }
        } else {
            this.couponPanel.setVisibility(View.GONE);
            this.cashPanel.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(couponInfo.price)) {
                this.cashPrice.setText(couponInfo.price);
            }
            if (!TextUtils.isEmpty(couponInfo.duringData)) {
                this.cashDuring.setText(couponInfo.duringData);
            }
        }

        // costPoints controls the cost line. When it is empty the line keeps its current state
        // (GONE on a new row), "0" hides it, and any other value such as "50" is put into the cost
        // label and shown.
        if (!TextUtils.isEmpty(couponInfo.costPoints)) {
            if (couponInfo.costPoints.equals("0")) {
                this.costText.setVisibility(View.GONE);
            } else {
                String costText = "(需" + couponInfo.costPoints + "积分)";
                this.costText.setText(costText);
                this.costText.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the content so backgrounds and status are set whichever panel is visible.
        applyState(couponInfo);

    }
}
