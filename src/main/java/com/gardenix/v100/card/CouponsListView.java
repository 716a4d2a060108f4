/*
 * Lays out a bottom sheet that lists coupons: a header with points, title and close button, a
 * scroll view holding one CouponItemView per coupon, and centered status tips. setCouponInfo
 * stores the info on CouponsListPage, fills the header and rebuilds the list, or it closes the
 * popup when there are no coupons. The close button goes through CouponsCloseClickListener to
 * slideOut, whose animation listener hides this view, shuts the page down and closes the popup.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.CouponInfo;
import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class CouponsListView extends RelativeLayout {
    /**
     * Package-visible so that CouponsCloseClickListener can compare the tapped view against it.
     */
    ImageButton closeButton;
    final CouponsListPage page;
    private View.OnClickListener closeClickListener;
    private LinearLayout couponContainer;
    private Handler handler;
    private TextView pointsText;
    /**
     * Scroll offset to restore after the list is rebuilt, where -1 means no restore.
     */
    private int scrollPos;
    private ScrollView scrollView;
    private StatusTips statusTips;
    private TextView titleText;

    public CouponsListView(CouponsListPage couponsListPage, Context context) {
        super(context);
        // Both constructors set the close listener before initViews, because initViews attaches
        // that field to the close button.
        this.scrollPos = -1;
        this.closeClickListener = new CouponsCloseClickListener(this);
        this.page = couponsListPage;
        initViews(context);
    }

    public CouponsListView(CouponsListPage couponsListPage, Context context, Handler handler) {
        super(context);
        this.scrollPos = -1;
        this.closeClickListener = new CouponsCloseClickListener(this);
        this.page = couponsListPage;
        this.handler = handler;
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        // The white content area is 830 scaled pixels tall and pinned to the bottom by rule 12.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(830));
        layoutParams.addRule(12);
        addView(contentLayout, layoutParams);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(18));
        // The header gets id 1 so that the scroll view can be placed below it with rule 3.
        relativeLayout.setId(1);
        contentLayout.addView(relativeLayout, layoutParams);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(9);
        layoutParams1.addRule(15);
        this.pointsText = new TextView(context);
        this.pointsText.setTextSize(1, 13.0F);
        this.pointsText.setTextColor(-5592406);
        relativeLayout.addView(this.pointsText, layoutParams1);
        layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(13);
        this.titleText = new TextView(context);
        this.titleText.setTextSize(1, 15.0F);
        this.titleText.setTextColor(-10066330);
        relativeLayout.addView(this.titleText, layoutParams1);
        layoutParams1 = new LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
        layoutParams1.addRule(11);
        layoutParams1.addRule(15);
        this.closeButton = new ImageButton(context);
        this.closeButton.setButtonImage(R.drawable.signin_btn_close_normal, R.drawable.signin_btn_close_press);
        this.closeButton.setOnClickListener(this.closeClickListener);
        relativeLayout.addView(this.closeButton, layoutParams1);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(3, relativeLayout.getId());
        this.scrollView = new ScrollView(context);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView.setFadingEdgeLength(0);
        // Mode 2 turns off over-scroll effects.
        this.scrollView.setOverScrollMode(2);
        contentLayout.addView(this.scrollView, layoutParams);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.couponContainer = new LinearLayout(context);
        this.couponContainer.setOrientation(1);
        this.couponContainer.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), Utils.getRealPixel2(20));
        this.scrollView.addView(this.couponContainer, layoutParams2);
        layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(13);
        this.statusTips = new StatusTips(context);
        // The status tips are added last, so they draw above the scroll view, centered in the
        // content area.
        this.statusTips.hide();
        contentLayout.addView(this.statusTips, layoutParams1);
    }

    /**
     * Slides the whole view down by its own height over 300 ms, decelerating. Type 1 makes each
     * value relative to the view itself, so y moves from 0 to 1.0 times its height.
     */
    public void slideOut() {
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        // With fill-after off, the view is not held at the end position, and the listener hides it
        // at the start and closes the page at the end.
        translateAnimation.setFillAfter(false);
        translateAnimation.setFillBefore(false);
        translateAnimation.setDuration(300L);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        this.page.cancelBgAlpha();
        startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new CouponsCloseAnimationListener(this));
    }

    /**
     * A null info does nothing, and an info with a null or empty coupon list closes the popup page
     * instead of showing an empty sheet.
     */
    public void setCouponInfo(CouponPageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        if (pageInfo.couponLists == null || pageInfo.couponLists.size() == 0) {
            Main.getInstance().closePopupPage(this.page);
            return;
        }
        // The info is stored on the page first, and the header then reads it back from there.
        this.page.couponInfo = pageInfo;

        // An empty points value or title leaves the previous header text in place.
        if (!TextUtils.isEmpty(this.page.couponInfo.curPoints)) {
            this.pointsText.setText("积分：" + this.page.couponInfo.curPoints);
        }

        if (!TextUtils.isEmpty(this.page.couponInfo.title)) {
            this.titleText.setText(this.page.couponInfo.title);
        }

        // The old rows are removed first, so calling this again replaces the list instead of
        // appending to it.
        if (pageInfo.couponLists != null && pageInfo.couponLists.size() > 0) {
            this.couponContainer.removeAllViews();

            for (int i = 0; i < pageInfo.couponLists.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Every row except the first gets a 20 scaled-pixel top margin, so three coupons
                // give two gaps.
                if (i != 0) {
                    layoutParams.topMargin = Utils.getRealPixel2(20);
                }

                CouponItemView couponItemView = new CouponItemView(this, getContext());
                couponItemView.setCouponInfo((CouponInfo) pageInfo.couponLists.get(i));
                this.couponContainer.addView(couponItemView, layoutParams);
            }

        }

        // Restores the saved offset after the rows are rebuilt, and the default -1 skips this
        // step.
        if (this.scrollPos != -1) {
            this.scrollView.scrollTo(0, this.scrollPos);
        }
    }
}
