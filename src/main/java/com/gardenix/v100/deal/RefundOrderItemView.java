/*
 * Builds one row of the pending-refund list, made of three strips. The top strip holds the
 * customer name, an arrow and the status; the middle block holds price standard, description,
 * attendance and price; the bottom strip holds reject and agree buttons. The constructor runs
 * initViews once, which creates the button drawables and lays out all three strips. setOrderInfo
 * fills the texts and installs one RefundItemClickListener on both strips and both buttons. That
 * listener calls back into openLink2 or into the owning page's confirmation dialog.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class RefundOrderItemView extends RelativeLayout {
    private TextView customerNameView;
    private TextView statusView;
    private ImageView arrowView;
    RelativeLayout topRow;
    private TextView priceStandardView;
    private TextView descView;
    RelativeLayout middleRow;
    private TextView attendView;
    private TextView priceView;
    TextView rejectRefundButton;
    TextView agreeRefundButton;
    private RelativeLayout buttonRow;
    /**
     * Normal and pressed backgrounds for the two buttons, paired into state selectors in
     * initViews.
     */
    private GradientDrawable rejectNormalBg, rejectPressedBg, agreeNormalBg, agreePressedBg;
    private View.OnClickListener clickListener;
    /**
     * Owning page, reached by the click listener to show the refund confirmation dialog.
     */
    final UnRefundListPage unRefundPage;

    public RefundOrderItemView(UnRefundListPage page, Context context) {
        super(context);
        unRefundPage = page;
        initViews(context);
    }

    /**
     * Stroke width 2 and corner radius 10 are raw pixels, unlike the other sizes here, which go
     * through getRealPixel2. Each pair's stroke colors match its button's text colors.
     */
    private void initDrawables() {
        this.rejectNormalBg = new GradientDrawable();
        this.rejectNormalBg.setStroke(2, -5592406);
        this.rejectNormalBg.setColor(-1);
        this.rejectNormalBg.setCornerRadius(10.0f);
        this.rejectPressedBg = new GradientDrawable();
        this.rejectPressedBg.setStroke(2, -2236963);
        this.rejectPressedBg.setColor(-1);
        this.rejectPressedBg.setCornerRadius(10.0f);
        this.agreeNormalBg = new GradientDrawable();
        this.agreeNormalBg.setStroke(2, -38290);
        this.agreeNormalBg.setColor(-1);
        this.agreeNormalBg.setCornerRadius(10.0f);
        this.agreePressedBg = new GradientDrawable();
        this.agreePressedBg.setStroke(2, -19274);
        this.agreePressedBg.setColor(-1);
        this.agreePressedBg.setCornerRadius(10.0f);
    }

    private void initViews(Context context) {
        LayoutParams lp;
        // The top padding leaves a gap above each row.
        setPadding(0, Utils.getRealPixel2(30), 0, 0);
        initDrawables();
        lp = new LayoutParams(-1, Utils.getRealPixel2(90));
        this.topRow = new RelativeLayout(context);
        this.topRow.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        this.topRow.setBackgroundColor(-1);
        // Id 10 anchors middleRow below this strip.
        this.topRow.setId(10);
        addView(this.topRow, lp);
        lp = new LayoutParams(-2, -2);
        lp.addRule(9);
        lp.addRule(15);
        this.customerNameView = new TextView(context);
        this.customerNameView.setTextSize(1, 14.0f);
        // Capped at half the screen width so a long name leaves room for the arrow and the status
        // on the right.
        this.customerNameView.setMaxWidth(Utils.getScreenW() / 2);
        this.customerNameView.setEllipsize(TextUtils.TruncateAt.END);
        this.customerNameView.setTextColor(-13421773);
        this.customerNameView.setId(11);
        this.topRow.addView(this.customerNameView, lp);
        lp = new LayoutParams(Utils.getRealPixel2(12), Utils.getRealPixel2(20));
        lp.leftMargin = Utils.getRealPixel2(12);
        // Rule 1 is RIGHT_OF and 15 is CENTER_VERTICAL, so the arrow follows the name 12 away and
        // is centered in the 90-high strip.
        lp.addRule(1, this.customerNameView.getId());
        lp.addRule(15);
        this.arrowView = new ImageView(context);
        this.arrowView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.arrowView.setImageResource(R.drawable.framework_arrow_right_gray);
        this.topRow.addView(this.arrowView, lp);
        lp = new LayoutParams(-2, -2);
        lp.rightMargin = Utils.getRealPixel2(30);
        // Rule 11 puts the status at the right edge, 30 in from it.
        lp.addRule(11);
        lp.addRule(15);
        this.statusView = new TextView(context);
        this.statusView.setTextSize(1, 14.0f);
        this.statusView.setTextColor(-91872);
        this.topRow.addView(this.statusView, lp);
        lp = new LayoutParams(-1, Utils.getRealPixel2(1));
        // One-pixel divider along the bottom of the top strip (rule 12).
        lp.addRule(12);
        View v = new View(context);
        v.setBackgroundColor(-1118482);
        this.topRow.addView(v, lp);
        lp = new LayoutParams(-1, -2);
        lp.addRule(3, this.topRow.getId());
        this.middleRow = new RelativeLayout(context);
        // The 53 bottom padding sets the space between the texts and the button strip.
        this.middleRow.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(53));
        this.middleRow.setBackgroundColor(-1);
        this.middleRow.setId(20);
        addView(this.middleRow, lp);
        lp = new LayoutParams(-2, -2);
        lp.addRule(9);
        this.priceStandardView = new TextView(context);
        this.priceStandardView.setTextSize(1, 14.0f);
        this.priceStandardView.setTextColor(-13421773);
        this.priceStandardView.setId(21);
        this.middleRow.addView(this.priceStandardView, lp);
        lp = new LayoutParams(-2, -2);
        lp.addRule(1, this.priceStandardView.getId());
        lp.leftMargin = Utils.getRealPixel2(18);
        this.descView = new TextView(context);
        this.descView.setTextSize(1, 14.0f);
        this.descView.setTextColor(-13421773);
        this.middleRow.addView(this.descView, lp);
        lp = new LayoutParams(-1, -2);
        lp.topMargin = Utils.getRealPixel2(5);
        // A nested layout below priceStandardView holds attendView at the left edge and priceView
        // at the right edge.
        lp.addRule(3, this.priceStandardView.getId());
        RelativeLayout v1 = new RelativeLayout(context);
        this.middleRow.addView(v1, lp);
        lp = new LayoutParams(-2, -2);
        lp.addRule(9);
        this.attendView = new TextView(context);
        this.attendView.setTextSize(1, 14.0f);
        this.attendView.setTextColor(-10066330);
        v1.addView(this.attendView, lp);
        lp = new LayoutParams(-2, -2);
        lp.addRule(11);
        this.priceView = new TextView(context);
        this.priceView.setTextSize(1, 14.0f);
        this.priceView.setTextColor(-10066330);
        this.priceView.setId(23);
        v1.addView(this.priceView, lp);
        // Button strip, 100 high, placed below middleRow (id 20).
        lp = new LayoutParams(-1, Utils.getRealPixel2(100));
        lp.addRule(3, this.middleRow.getId());
        this.buttonRow = new RelativeLayout(context);
        this.buttonRow.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        this.buttonRow.setBackgroundColor(-1);
        this.buttonRow.setId(30);
        addView(this.buttonRow, lp);
        lp = new LayoutParams(-1, Utils.getRealPixel2(1));
        // Divider along the top of the button strip (rule 10).
        lp.addRule(10);
        v = new View(context);
        v.setBackgroundColor(-1118482);
        this.buttonRow.addView(v, lp);
        lp = new LayoutParams(-2, Utils.getRealPixel2(60));
        lp.rightMargin = Utils.getRealPixel2(30);
        // The agree button sits at the right edge; the reject button is placed to its left through
        // rule 0 (LEFT_OF) and id 31.
        lp.addRule(11);
        lp.addRule(15);
        this.agreeRefundButton = new TextView(context);
        this.agreeRefundButton.setBackgroundDrawable(Utils.newSelector(context, this.agreeNormalBg, this.agreePressedBg));
        this.agreeRefundButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        this.agreeRefundButton.setTextColor(Utils.createColorStateList(-38290, -19274));
        this.agreeRefundButton.setTextSize(1, 14.0f);
        this.agreeRefundButton.setGravity(17);
        this.agreeRefundButton.setText("同意退款");
        this.agreeRefundButton.setId(31);
        this.buttonRow.addView(this.agreeRefundButton, lp);
        lp = new LayoutParams(-2, Utils.getRealPixel2(60));
        lp.rightMargin = Utils.getRealPixel2(30);
        lp.addRule(0, this.agreeRefundButton.getId());
        lp.addRule(15);
        this.rejectRefundButton = new TextView(context);
        this.rejectRefundButton.setBackgroundDrawable(Utils.newSelector(context, this.rejectNormalBg, this.rejectPressedBg));
        this.rejectRefundButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        this.rejectRefundButton.setTextColor(Utils.createColorStateList(-5592406, -2236963));
        this.rejectRefundButton.setTextSize(1, 14.0f);
        this.rejectRefundButton.setGravity(17);
        this.rejectRefundButton.setText("拒绝退款");
        this.buttonRow.addView(this.rejectRefundButton, lp);
    }

    /**
     * Opens a link through the Main instance; the click listener uses it for strip clicks and for
     * the reject button.
     */
    void openLink2(Link link) {
        Main.getInstance_2().openLink(link);
    }

    public void setOrderInfo(PageDataInfo.ACTOrderInfo info) {
        // A null info is ignored, so the row keeps its previous texts and listener.
        if (info != null) {
            this.customerNameView.setText(info.customerName);
            this.statusView.setText(info.statusName);
            this.priceStandardView.setText(info.priceStandard);
            this.descView.setText(info.orderDes);
            this.attendView.setText(info.attendStr);
            this.priceView.setText(info.price_str);
            // A new listener per bind captures this order, so a recycled row acts on the order it
            // now shows, not the one it showed before.
            this.clickListener = new RefundItemClickListener(this, info);
            this.topRow.setOnClickListener(this.clickListener);
            this.middleRow.setOnClickListener(this.clickListener);
            this.agreeRefundButton.setOnClickListener(this.clickListener);
            this.rejectRefundButton.setOnClickListener(this.clickListener);
        }
    }
}
