/*
 * Builds one order row entirely in code and fills it from a PageDataInfo.ACTOrderInfo. The row is
 * a grey spacer strip, then a header with the customer name, an arrow and a right-aligned status,
 * then a hairline divider. Below that comes an info block: price standard and description side by
 * side, then attendance and add time, with the price at the bottom right. Last come a divider and
 * a right-aligned button bar, both hidden at first. setOrderInfo writes the texts and makes the
 * whole row clickable. It then calls updateActions, which hides every action view and shows only
 * the buttons that fit the order's status and refund status.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class OrderItemView extends RelativeLayout {
    final ActStageListPage page;

    /**
     * Holds the info from the latest setOrderInfo call, null included, even though a null leaves
     * the shown views unchanged.
     */
    PageDataInfo.ACTOrderInfo orderInfo;

    private TextView customerName;
    private TextView statusView;
    private TextView priceStandardView;
    private TextView orderDesView;
    private TextView attendView;
    private TextView addTimeView;
    private TextView priceView;
    private TextView primaryButton;
    private TextView secondaryButton;
    private View dividerView;
    private LinearLayout buttonBar;

    public OrderItemView(ActStageListPage page, Context context){
        super(context);

        this.page = page;

        initViews(context);
    }

    private void initViews(Context context){

        setBackgroundColor(0xffffffff);

        LayoutParams layoutParams;
        // This strip separates consecutive rows; its id, 20, is the anchor that places the header
        // row below it.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(30));
        View paddingView = new View(context);
        paddingView.setId(20);
        paddingView.setBackgroundColor(0xffF2F2F2);
        addView(paddingView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        layoutParams.addRule(RelativeLayout.BELOW, paddingView.getId());
        layoutParams.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        RelativeLayout rel = new RelativeLayout(context);
        // The ids 1, 3, 4, 5 and 20 on direct children must stay distinct, because the BELOW rules
        // find their anchors by id inside this RelativeLayout.
        rel.setId(1);
        addView(rel, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        customerName = new TextView(context);
        // Id 2 lets the arrow be placed RIGHT_OF the name inside rel, so the arrow moves with the
        // name's width.
        customerName.setId(2);
        customerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        customerName.setTextColor(0xff000000);
        rel.addView(customerName, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, customerName.getId());
        layoutParams.leftMargin = Utils.getRealPixel2(15);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.v3_ico_right_arrow);
        rel.addView(arrow, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        statusView.setTextColor(0xffaaaaaa);
        rel.addView(statusView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.addRule(RelativeLayout.BELOW, rel.getId());
        layoutParams.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        View deiler1 = new View(context);
        deiler1.setId(3);
        deiler1.setBackgroundColor(0xffEEEEEE);
        addView(deiler1, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), 0);
        layoutParams.addRule(RelativeLayout.BELOW, deiler1.getId());
        RelativeLayout infoRel = new RelativeLayout(context);
        // The bottom padding keeps space under the left column; priceView is aligned to this
        // layout's bottom, so it sits just above that padding.
        infoRel.setPadding(0, 0, 0, Utils.getRealPixel2(72));
        infoRel.setId(4);
        addView(infoRel, layoutParams);

        LinearLayout.LayoutParams linearLayoutParams;
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout infoLeft = new LinearLayout(context);
        infoLeft.setOrientation(LinearLayout.VERTICAL);
        infoRel.addView(infoLeft, layoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout fixedInfo = new LinearLayout(context);
        infoLeft.addView(fixedInfo, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceStandardView = new TextView(context);
        priceStandardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceStandardView.setTextColor(0xff333333);
        fixedInfo.addView(priceStandardView, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.leftMargin = Utils.getRealPixel2(20);
        orderDesView = new TextView(context);
        orderDesView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        orderDesView.setTextColor(0xff333333);
        fixedInfo.addView(orderDesView, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = Utils.getRealPixel2(8);
        attendView = new TextView(context);
        attendView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        attendView.setTextColor(0xff666666);
        // Attendance and add time are kept to one line each so that long values do not push the
        // row taller.
        attendView.setSingleLine();
        infoLeft.addView(attendView, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = Utils.getRealPixel2(8);
        addTimeView = new TextView(context);
        addTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addTimeView.setTextColor(0xff666666);
        addTimeView.setSingleLine();
        infoLeft.addView(addTimeView, linearLayoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        priceView = new TextView(context);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceView.setTextColor(0xff666666);
        priceView.setSingleLine();
        infoRel.addView(priceView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.addRule(RelativeLayout.BELOW, infoRel.getId());
        layoutParams.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        dividerView = new View(context);
        dividerView.setId(5);
        dividerView.setBackgroundColor(0xffEEEEEE);
        // The divider and the button bar start hidden; updateActions shows them only for the
        // status cases that offer buttons.
        dividerView.setVisibility(View.GONE);
        addView(dividerView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bar sits below the divider and at the row bottom. Its gravity packs the visible
        // buttons against the right edge, with the secondary to the left of the primary because it
        // is added first.
        layoutParams.addRule(RelativeLayout.BELOW, dividerView.getId());
        layoutParams.rightMargin = Utils.getRealPixel2(30);
        buttonBar = new LinearLayout(context);
        buttonBar.setPadding(0, Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
        buttonBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(buttonBar, layoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        secondaryButton = new TextView(context);
        secondaryButton.setGravity(Gravity.CENTER);
        secondaryButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        secondaryButton.setTextColor(Utils.createColorStateList(0xffaaaaaa, 0xffdddddd));
        secondaryButton.setBackgroundDrawable(Utils.newSelector(getContext(), Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffaaaaaa)
                , Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffdddddd)));
        secondaryButton.setVisibility(View.GONE);
        buttonBar.addView(secondaryButton, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        // This margin spaces the primary from the secondary. When only one button is visible, that
        // button still ends up at the right edge.
        linearLayoutParams.leftMargin = Utils.getRealPixel2(30);
        primaryButton = new TextView(context);
        primaryButton.setId(60);
        primaryButton.setGravity(Gravity.CENTER);
        primaryButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        primaryButton.setTextColor(Utils.createColorStateList(0xffff6a6e, 0xffffb4b6));
        primaryButton.setBackgroundDrawable(Utils.newSelector(getContext(), Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffff6a6e)
                , Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffffb4b6)));
        primaryButton.setVisibility(View.GONE);
        buttonBar.addView(primaryButton, linearLayoutParams);
    }

    /**
     * Every call first hides both buttons, the divider and the bar. This reset is what stops
     * buttons and visibility from an earlier order surviving when setOrderInfo is called again
     * with a different status.
     */
    private void updateActions(PageDataInfo.ACTOrderInfo orderInfo){

        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        buttonBar.setVisibility(View.GONE);

        // Status 0 and 1 each show two buttons; status 2 and 10 show at least the primary. Any
        // other status shows a button only for refund status 7 or 8.
        switch (orderInfo.status){
            case 0: {
                dividerView.setVisibility(VISIBLE);
                buttonBar.setVisibility(VISIBLE);
                statusView.setTextColor(0xFFFE9920);
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText("修改价格");
                // A new listener holding this row and the current info is made on each call,
                // replacing the one set before.
                primaryButton.setOnClickListener(new PriceChangeClickListener(this, orderInfo));
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setText("关闭订单");
                secondaryButton.setOnClickListener(new CloseOrderClickListener(this, orderInfo));
            } break;
            case 1: {
                dividerView.setVisibility(VISIBLE);
                buttonBar.setVisibility(VISIBLE);
                statusView.setTextColor(0xFFFE9920);
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText("接受订单");
                primaryButton.setOnClickListener(new AcceptOrderClickListener(this, orderInfo));
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setText("拒绝订单");
                secondaryButton.setOnClickListener(new RefuseOrderClickListener(this, orderInfo));
            } break;
            // Each of the three inner branches returns, so this case never reaches case 10 even
            // though it has no break. Changing a branch to break would fall through and overwrite
            // the primary button with the case 10 setup.
            case 2: {

                dividerView.setVisibility(VISIBLE);
                statusView.setTextColor(0xFFFE9920);
                buttonBar.setVisibility(View.VISIBLE);

                // For example, refund status 8 shows both buttons, with ReloadOrderClickListener
                // on the primary and TradeRefundLinkClickListener on the secondary. Refund status
                // 1 shows only the primary, and any other value shows the primary with
                // RetryOrderClickListener.
                switch (orderInfo.refundStatus) {
                    case 1: {
                        primaryButton.setVisibility(View.VISIBLE);
                        primaryButton.setText("退款处理");
                        primaryButton.setOnClickListener(new ContactRefundLinkClickListener(this));
                    } return;
                    case 7:
                    case 8: {
                        primaryButton.setVisibility(View.VISIBLE);
                        primaryButton.setText("扫码签到");
                        primaryButton.setOnClickListener(new ReloadOrderClickListener(this));
                        secondaryButton.setVisibility(View.VISIBLE);
                        secondaryButton.setText("退款详情");
                        secondaryButton.setOnClickListener(new TradeRefundLinkClickListener(this));
                    } return;
                    default: {
                        primaryButton.setVisibility(View.VISIBLE);
                        primaryButton.setText("扫码签到");
                        primaryButton.setOnClickListener(new RetryOrderClickListener(this));
                    } return;
                }
            }
            case 10: {
                dividerView.setVisibility(VISIBLE);
                buttonBar.setVisibility(VISIBLE);
                statusView.setTextColor(0xFFFE9920);
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText("评价对方");
                primaryButton.setOnClickListener(new OrderDetailClickListener(this, orderInfo));
                // The secondary button is added only for refund status 7 or 8. For example, status
                // 10 with refund status 3 shows the primary alone at the right edge.
                if (orderInfo.refundStatus == 7
                        || orderInfo.refundStatus == 8) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setText("退款详情");
                    secondaryButton.setOnClickListener(new OrderRefundLinkClickListener(this));
                }
            } break;
            // Other statuses keep the grey status colour set in setOrderInfo. The bar appears only
            // for refund status 7 or 8 and holds just the secondary button, which then sits at the
            // right edge.
            default: {
                if (orderInfo.refundStatus == 7
                        || orderInfo.refundStatus == 8) {
                    dividerView.setVisibility(VISIBLE);
                    buttonBar.setVisibility(View.VISIBLE);
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setText("退款详情");
                    secondaryButton.setOnClickListener(new ItemRefundLinkClickListener(this));
                }
            } break;
        }
    }

    /**
     * Stores the info and, if it is non-null, writes every text field, attaches the row click
     * listener and rebuilds the action buttons. With null, the info is stored but the texts,
     * listeners and buttons from the previous call stay as they were.
     */
    public void setOrderInfo(PageDataInfo.ACTOrderInfo orderInfo){

        this.orderInfo = orderInfo;

        if (orderInfo != null){

            customerName.setText(orderInfo.customerName);
            // The status colour goes back to grey on every call; updateActions turns it orange for
            // statuses 0, 1, 2 and 10, so all other statuses stay grey.
            statusView.setTextColor(0xFFaaaaaa);
            statusView.setText(orderInfo.statusName);
            priceStandardView.setText(orderInfo.priceStandard);
            orderDesView.setText(orderInfo.orderDes);
            attendView.setText(orderInfo.attendStr);
            priceView.setText(orderInfo.price_str);
            addTimeView.setText(orderInfo.addTime);

            // The whole row becomes clickable with the current info, while the buttons carry their
            // own listeners set in updateActions.
            setOnClickListener(new OrderLinkClickListener(this, orderInfo));

            updateActions(orderInfo);
        }
    }
}
