/*
 * Builds one card of the goods list in code and fills it from a PageDataInfo.GoodsInfo. initView
 * creates the view tree once: a cover image with an overlay badge on the left, a column of title,
 * audit status, price, participant and sales text on the right, a divider, and a right-aligned row
 * of buttons. bindData then sets the texts and, from the owning panel's pageIndex, chooses which
 * buttons and badge appear and how the shelf button reads. Clicks go through one shared
 * GoodsItemClickListener, which reads goodsInfo and the button fields back from this view, plus a
 * TopToggleClickListener made on each bind.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class GoodsItemView extends RelativeLayout {
    /**
     * Owning panel; its pageIndex selects the per-tab state in bindData and its activity supplies
     * the image cache and loader.
     */
    final GoodsListPanel page;
    /**
     * Left package-private, unlike the text views; bindData sets it from the cache or clears it
     * before requesting a download.
     */
    ImageView coverImage;
    private ImageView finishBadge;
    private TextView titleText;
    private IconButton authStatusButton;
    private TextView priceText;
    private TextView partTotalText;
    private TextView partNumText;
    private TextView partNumDescText;
    private TextView saleNumText;
    /**
     * GoodsItemClickListener compares the clicked view with these fields to tell the buttons
     * apart.
     */
    LineEdgingButton rejectButton;
    LineEdgingButton editButton;
    LineEdgingButton shelfButton;
    LineEdgingButton topButton;
    /**
     * Per-bind flag: reset to false on every bindData and set only for tab 1; it decides whether
     * topButton is shown and given a listener.
     */
    private boolean topButtonVisible;
    LineEdgingButton attendButton;

    /**
     * Item currently shown; the click listeners read it at click time, so they act on whichever
     * item was bound last.
     */
    PageDataInfo.GoodsInfo goodsInfo;
    private RelativeLayout contentLayout;
    private LinearLayout buttonLayout;
    /**
     * One listener instance serves the shelf, edit, attend and reject buttons; topButton gets its
     * own listener in bindData instead.
     */
    private OnClickListener clickListener = new GoodsItemClickListener(this);

    public GoodsItemView(GoodsListPanel goodsListPanel, Context context) {
        super(context);
        this.page = goodsListPanel;
        initView(context);
    }

    /**
     * Builds the whole tree once, in constructor order; the badge and button visibility set here
     * is only a default that bindData overrides. Every pixel size passes through
     * Utils.getRealPixel2 before use.
     */
    private void initView(Context context) {
        setBackgroundColor(0xffededed);
        // The bottom padding leaves a strip of this grey background below the card, separating it
        // from the next row.
        setPadding(0, 0, 0, Utils.getRealPixel2(30));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30),
                0);

        // The selector gives the card area, not the grey gap, its normal and pressed colours.
        contentLayout.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal,
                R.color.item_bg_pressed));
        addView(contentLayout, layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout goodItemLayout = new RelativeLayout(context);
        // RelativeLayout rules look ids up among siblings, so id 1 here and on coverViewLayout do
        // not clash: the cover is referenced inside goodItemLayout, and goodItemLayout inside
        // contentLayout.
        goodItemLayout.setId(1);
        contentLayout.addView(goodItemLayout, layoutParams2);

        RelativeLayout.LayoutParams coverViewLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        coverViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout coverViewLayout = new RelativeLayout(context);
        coverViewLayout.setId(1);
        goodItemLayout.addView(coverViewLayout, coverViewLayoutParams);

        RelativeLayout.LayoutParams coverImageLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        coverImage = new ImageView(context);
        coverImage.setBackgroundColor(0xffebebeb);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverViewLayout.addView(coverImage, coverImageLayoutParams);

        // Same 200 by 200 size as the cover and added after it, so when visible it draws over the
        // cover image.
        RelativeLayout.LayoutParams finishBadgeLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        finishBadgeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        finishBadge = new ImageView(context);
        finishBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        finishBadge.setVisibility(View.GONE);
        coverViewLayout.addView(finishBadge, finishBadgeLayoutParams);

        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text column starts to the right of the cover, with the left margin as the gap.
        contentViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, coverViewLayout.getId());
        contentViewLayoutParams.leftMargin = Utils.getRealPixel2(20);

        LinearLayout rightContentLayout = new LinearLayout(context);
        rightContentLayout.setOrientation(LinearLayout.VERTICAL);
        goodItemLayout.addView(rightContentLayout, contentViewLayoutParams);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        rightContentLayout.addView(titleLayout, titleLayoutParams);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleText.setTextColor(0xff333333);
        // Long names wrap to at most two lines and end in an ellipsis.
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleLayout.addView(titleText, titleParams);

        LinearLayout.LayoutParams authParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        authParams.topMargin = Utils.getRealPixel2(8);
        authStatusButton = new IconButton(context);
        authStatusButton.setTextColor(0xfffe9920);
        authStatusButton.setTextMarginLeft(Utils.getRealPixel2(5));
        authStatusButton.setButtonImage(R.drawable.goods_list_tips_icon, R.drawable.goods_list_tips_icon);
        authStatusButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Hidden by default; bindData shows it only when authStatus has text.
        authStatusButton.setVisibility(View.GONE);
        titleLayout.addView(authStatusButton, authParams);

        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceParams.topMargin = Utils.getRealPixel2(8);
        priceText = new TextView(context);
        priceText.setSingleLine();
        priceText.setEllipsize(TextUtils.TruncateAt.END);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        priceText.setTextColor(0xff666666);
        titleLayout.addView(priceText, priceParams);

        LinearLayout.LayoutParams partInfoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        partInfoLayoutParams.topMargin = Utils.getRealPixel2(8);
        // LinearLayout defaults to horizontal, so the three participant texts sit on one line;
        // with partTotal 50 and partNum 12, bindData makes them read 50/12 followed by
        // partNumDesc.
        LinearLayout partInfoLayout = new LinearLayout(context);
        titleLayout.addView(partInfoLayout, partInfoLayoutParams);

        LinearLayout.LayoutParams partTotalParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        partTotalText = new TextView(context);
        partTotalText.setSingleLine();
        partTotalText.setEllipsize(TextUtils.TruncateAt.END);
        partTotalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        partTotalText.setTextColor(0xffaaaaaa);
        partInfoLayout.addView(partTotalText, partTotalParams);

        LinearLayout.LayoutParams partNumParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        partNumText = new TextView(context);
        partNumText.setSingleLine();
        partNumText.setEllipsize(TextUtils.TruncateAt.END);
        partNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        partNumText.setTextColor(0xfffe9920);
        partInfoLayout.addView(partNumText, partNumParams);

        LinearLayout.LayoutParams partNumDescLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        partNumDescText = new TextView(context);
        partNumDescText.setSingleLine();
        partNumDescText.setEllipsize(TextUtils.TruncateAt.END);
        partNumDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        partNumDescText.setTextColor(0xffaaaaaa);
        partInfoLayout.addView(partNumDescText, partNumDescLayoutParams);

        LinearLayout.LayoutParams saleNumParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        saleNumParams.topMargin = Utils.getRealPixel2(8);
        saleNumText = new TextView(context);
        saleNumText.setSingleLine();
        saleNumText.setEllipsize(TextUtils.TruncateAt.END);
        saleNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        saleNumText.setTextColor(0xffaaaaaa);
        titleLayout.addView(saleNumText, saleNumParams);

        // A one-pixel divider below the item block; its id 2 is what the button row is placed
        // below.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams3.addRule(RelativeLayout.BELOW, goodItemLayout.getId());
        layoutParams3.topMargin = Utils.getRealPixel2(30);
        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setId(2);
        lineLayout.setBackgroundColor(0xffeeeeee);
        contentLayout.addView(lineLayout, layoutParams3);

        // Button row, right-aligned under the divider; bindData hides the whole row when none of
        // its buttons is visible.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        layoutParams4.addRule(RelativeLayout.BELOW, lineLayout.getId());
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(buttonLayout, layoutParams4);

        // Buttons are added in the order shelf, top, edit, attend, reject, each with the same left
        // margin; hidden ones are GONE and so take up no space or margin in the row.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        layoutParams5.leftMargin = Utils.getRealPixel2(30);
        shelfButton = new LineEdgingButton(context);
        shelfButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
        shelfButton.setRadius(Utils.getRealPixel2(10));
        shelfButton.setInsideColor(0xffffffff);
        shelfButton.setLineWitdth(Utils.getRealPixel2(2));
        shelfButton.setTextSize(14.0f);
        buttonLayout.addView(shelfButton, layoutParams5);
        // Shelf text and colours are left unset here because they depend on the tab; bindData sets
        // them.
        shelfButton.setOnClickListener(clickListener);

        LinearLayout.LayoutParams topButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        topButtonParams.leftMargin = Utils.getRealPixel2(30);
        topButton = new LineEdgingButton(context);
        topButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
        topButton.setRadius(Utils.getRealPixel2(10));
        topButton.setInsideColor(0xffffffff);
        topButton.setLineWitdth(Utils.getRealPixel2(2));
        topButton.setTextSize(14.0f);
        topButton.setTextColor(0xffaaaaaa, 0xffdddddd);
        topButton.setLineColor(0xffaaaaaa, 0xffdddddd);
        // No click listener here; bindData attaches a TopToggleClickListener bound to the current
        // item each time it shows this button.
        topButton.setVisibility(View.GONE);
        buttonLayout.addView(topButton, topButtonParams);

        LinearLayout.LayoutParams editButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        editButtonLayoutParams.leftMargin = Utils.getRealPixel2(30);
        editButton = new LineEdgingButton(context);
        editButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
        editButton.setRadius(Utils.getRealPixel2(10));
        editButton.setInsideColor(0xffffffff);
        editButton.setLineWitdth(Utils.getRealPixel2(2));
        editButton.setTextSize(14.0f);
        editButton.setText("编辑");
        // Edit, attend and reject start hidden; bindData shows edit and attend by whether their
        // links exist, and reject only for rejected items on tab 4.
        editButton.setVisibility(View.GONE);
        editButton.setTextColor(0xffff6a6e, 0xffffb4b6);
        editButton.setLineColor(0xffff6a6e, 0xffffb4b6);
        editButton.setOnClickListener(clickListener);
        buttonLayout.addView(editButton, editButtonLayoutParams);

        LinearLayout.LayoutParams attendButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        attendButtonLayoutParams.leftMargin = Utils.getRealPixel2(30);
        attendButton = new LineEdgingButton(context);
        attendButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
        attendButton.setRadius(Utils.getRealPixel2(10));
        attendButton.setInsideColor(0xffffffff);
        attendButton.setLineWitdth(Utils.getRealPixel2(2));
        attendButton.setTextSize(14.0f);
        attendButton.setText("名单");
        attendButton.setVisibility(View.GONE);
        attendButton.setTextColor(0xffff6a6e, 0xffffb4b6);
        attendButton.setLineColor(0xffff6a6e, 0xffffb4b6);
        attendButton.setOnClickListener(clickListener);
        buttonLayout.addView(attendButton, attendButtonLayoutParams);

        LinearLayout.LayoutParams rejectButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        rejectButtonLayoutParams.leftMargin = Utils.getRealPixel2(30);
        rejectButton = new LineEdgingButton(context);
        rejectButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
        rejectButton.setRadius(Utils.getRealPixel2(10));
        rejectButton.setInsideColor(0xffffffff);
        rejectButton.setLineWitdth(Utils.getRealPixel2(2));
        rejectButton.setTextSize(14.0f);
        rejectButton.setText("原因");
        rejectButton.setVisibility(View.GONE);
        rejectButton.setTextColor(0xffff6a6e, 0xffffb4b6);
        rejectButton.setLineColor(0xffff6a6e, 0xffffb4b6);
        rejectButton.setOnClickListener(clickListener);
        buttonLayout.addView(rejectButton, rejectButtonLayoutParams);
    }

    /**
     * Runs after initView, which the constructor calls; position is not read. The badge, shelf,
     * top, reject and auth views are reset first, so a view bound again to another item keeps none
     * of that state from the previous one. Then pageIndex 1 to 4 selects the tab-specific state,
     * and other values skip that branch.
     */
    public void bindData(PageDataInfo.GoodsInfo goodsInfo, int position) {
        this.goodsInfo = goodsInfo;
        String description2 = goodsInfo.goodsName;
        titleText.setText(description2);
        String goodsPrice = goodsInfo.price;
        priceText.setText(goodsPrice);
        String partTotal = goodsInfo.partTotal + "/";
        partTotalText.setText(partTotal);
        String partNum = goodsInfo.partNum;
        // A missing partNum shows as 0 rather than blank.
        partNumText.setText(partNum == null ? "0" : partNum);
        partNumDescText.setText(goodsInfo.partNumDesc);
        String saleNum = goodsInfo.saleNum;
        saleNumText.setText(saleNum);

        rejectButton.setVisibility(View.GONE);
        finishBadge.setVisibility(View.GONE);
        shelfButton.setVisibility(View.VISIBLE);
        topButtonVisible = false;
        topButton.setVisibility(View.GONE);
        authStatusButton.setText(goodsInfo.authStatus);
        // Auth status is shown only when non-empty, so an item without one takes no vertical space
        // there.
        authStatusButton.setVisibility(TextUtils.isEmpty(goodsInfo.authStatus) ? View.GONE : View.VISIBLE);
        
        // Only tab 1 offers the top button.
        if (page.pageIndex == 1) {
            shelfButton.setText("下架");
            shelfButton.setTextColor(0xffaaaaaa, 0xffdddddd);
            shelfButton.setLineColor(0xffaaaaaa, 0xffdddddd);
            topButtonVisible = true;
        } else if (page.pageIndex == 3) {
            shelfButton.setText("上架");
            shelfButton.setTextColor(0xffff6a6e, 0xffffb4b6);
            shelfButton.setLineColor(0xffff6a6e, 0xffffb4b6);
            partNumText.setTextColor(0xffaaaaaa);
            if (goodsInfo.isFinish) {
                finishBadge.setVisibility(View.VISIBLE);
                finishBadge.setImageResource(R.drawable.goods_list_over_shade);
            } else {
                finishBadge.setVisibility(View.GONE);
            }
        } else if (page.pageIndex == 2) {
            shelfButton.setText("下架");
            shelfButton.setTextColor(0xffaaaaaa, 0xffdddddd);
            shelfButton.setLineColor(0xffaaaaaa, 0xffdddddd);
            partNumText.setTextColor(0xffaaaaaa);
            if (goodsInfo.isFinish) {
                finishBadge.setVisibility(View.VISIBLE);
                finishBadge.setImageResource(R.drawable.goods_list_over_shade);
            } else {
                finishBadge.setVisibility(View.GONE);
            }
        } else if (page.pageIndex == 4) {
            shelfButton.setVisibility(View.GONE);
            partNumText.setTextColor(0xffaaaaaa);
            finishBadge.setVisibility(View.VISIBLE);
            if (goodsInfo.checkStatus.equals("review")) {
                finishBadge.setImageResource(R.drawable.goods_list_checking_shade);
            } else if (goodsInfo.checkStatus.equals("rejected")) {
                finishBadge.setImageResource(R.drawable.goods_list_check_not_pass_shade);
                rejectButton.setVisibility(View.VISIBLE);
            }
        }

        if (topButtonVisible) {
            topButton.setVisibility(View.VISIBLE);
            // The label offers the opposite of the current state: cancelling the pin when isOntop
            // is true, pinning otherwise.
            if (goodsInfo.isOntop) {
                topButton.setText("取消置顶");
            } else {
                topButton.setText("活动置顶");
            }
            // A fresh listener is set on every bind, carrying the item it was bound with.
            topButton.setOnClickListener(new TopToggleClickListener(this, goodsInfo));
        }

        editButton.setVisibility(goodsInfo.editLink != null ? View.VISIBLE : View.GONE);
        attendButton.setVisibility(goodsInfo.mAttendLink != null ? View.VISIBLE : View.GONE);

        // A cached bitmap keyed by goodsInfo.image is shown at once; otherwise the cover is
        // cleared first so the previous item's picture does not linger, and a download is
        // requested at size 120 with an ItemImageLoadListener for this view.
        Bitmap bitmap = page.activity.memoryCache.get(goodsInfo.image);
        if (bitmap != null) {
            coverImage.setImageBitmap(bitmap);
        } else {
            coverImage.setImageBitmap(null);
            page.activity.imgLoader.dnImg(goodsInfo.image, Utils.getRealPixel2(120), new ItemImageLoadListener(this));
        }

        // topButton is not checked: it shows only on tab 1, where shelfButton is visible too, so
        // the row is never hidden while topButton is shown.
        boolean hide = true;
        if (attendButton.getVisibility() != View.GONE
                || shelfButton.getVisibility() != View.GONE
                || editButton.getVisibility() != View.GONE
                || rejectButton.getVisibility() != View.GONE) {
            hide = false;
        }
        buttonLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
