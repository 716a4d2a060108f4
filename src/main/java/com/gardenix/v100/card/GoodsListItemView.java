/*
 * Builds one row of the goods list in code and fills it from a ListItemInfo. initViews puts a
 * square thumbnail on the left, with a closed-state mask and a corner label over it. To the right
 * is a block with the name at the top, the price, old price, discount and count at the bottom, and
 * a promotion button in the bottom-right corner. bindData copies an item's fields into these views
 * and starts two asynchronous image loads through the owning GoodsListView's iconDownloader and
 * imageLoader. The listeners for those loads write back into this row. The adapter reuses rows, so
 * bindData resets each view it sets for a previous item.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class GoodsListItemView extends RelativeLayout {

    /**
     * Item currently shown. bindData compares against it by reference to skip rebinding, and
     * GoodsImageListener matches finished downloads against its image URL.
     */
    GoodsListView.ListItemInfo itemInfo;
    /**
     * Package-visible so GoodsImageListener can set the downloaded bitmap.
     */
    ImageView image;
    private TextView name;
    private TextView price;
    private TextView oldPrice;
    private TextView number;
    private LineEdgingButton discountButton;
    private ImageView finishMask;
    private TextView iconText;
    /**
     * Package-visible so PromotionIconListener can set the downloaded icon on it.
     */
    IconButton promotionButton;
    /**
     * Owning list; bindData takes its iconDownloader and imageLoader from it.
     */
    final GoodsListView listView;

    /**
     * Each constructor records the owning list and then builds all child views at once.
     */
    public GoodsListItemView(GoodsListView goodslist, Context context) {
        super(context);
        listView = goodslist;
        initViews(context);
    }

    public GoodsListItemView(GoodsListView goodslist, Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = goodslist;
        initViews(context);
    }

    public GoodsListItemView(GoodsListView goodslist, Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        listView = goodslist;
        initViews(context);
    }

    public GoodsListView.ListItemInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * Creates the child views in a fixed order. Later views in the same parent draw over earlier
     * ones, and sizes pass through Utils.getRealPixel2 rather than being raw pixels.
     */
    public void initViews(Context context) {
        setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
        // The 200x200 thumbnail with margins of 30 on the top, left and bottom sets the row
        // height. The right-hand block is also 200 high and is centred vertically against it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        params.topMargin = Utils.getRealPixel2(30);
        params.leftMargin = Utils.getRealPixel2(30);
        params.bottomMargin = Utils.getRealPixel2(30);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFD2D2D2);
        addView(image, params);
        // Id 1 is the anchor for the right-hand block (RIGHT_OF) and for the divider (BELOW).
        image.setId(1);

        // The mask has the same size and top/left margins as the thumbnail, so it covers it
        // exactly. It is added after the image so it draws on top, and it stays hidden until
        // bindData sees a finished item.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        params.topMargin = Utils.getRealPixel2(30);
        params.leftMargin = Utils.getRealPixel2(30);
        finishMask = new ImageView(context);
        finishMask.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        finishMask.setBackgroundColor(0x4D000000);
        finishMask.setImageResource(R.drawable.pai_icon_actclosed);
        addView(finishMask, params);
        finishMask.setVisibility(View.GONE);

        // The corner label sits at the row's top-left over the thumbnail, 20 in from the left
        // against the image's 30. bindData chooses its background and visibility.
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(30);
        params.leftMargin = Utils.getRealPixel2(20);
        iconText = new TextView(context);
        iconText.setBackgroundResource(R.drawable.framework_lable_single_row1);
        iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                10);
        iconText.setTextColor(0xFFFFFFFF);
        iconText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(iconText, params);

        // The right-hand block fills the width to the right of the thumbnail, less 30 on each
        // side. It is exactly as tall as the image, so its children can align to its top and
        // bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.rightMargin = Utils.getRealPixel2(30);

        RelativeLayout rl = new RelativeLayout(context);
        addView(rl, lp);

        // The promotion button is pinned to the bottom-right corner of the block.
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        promotionButton = new IconButton(context);
        promotionButton.setTextMarginLeft(Utils.getRealPixel2(9));
        promotionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                12);
        promotionButton.setTextColor(0xFFFE9920);
        rl.addView(promotionButton, lp);

        // The name sits at the top of the block with a small top offset.
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel2(3);
        name = new TextView(context);
        rl.addView(name, lp);
        name.setTextColor(0xFF333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                15);
        name.setId(3);

        // A vertical stack at the bottom-left of the block holds the price row first and the count
        // beneath it.
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = Utils.getRealPixel2(5);
        LinearLayout toallayout = new LinearLayout(context);
        rl.addView(toallayout, lp);
        toallayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout priceLayout = new LinearLayout(context);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        toallayout.addView(priceLayout, lpp);
        priceLayout.setId(2);

        lpp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpp.topMargin = Utils.getRealPixel2(5);
        number = new TextView(context);
        number.setGravity(Gravity.BOTTOM);
        toallayout.addView(number, lpp);
        number.setTextColor(0xFF999999);
        number.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                12);
        number.setId(4);

        // The price row lays out the current price, then the struck-through old price, then the
        // discount badge, left to right.
        lpp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        price = new TextView(context);
        priceLayout.addView(price, lpp);
        price.setTextColor(0xFFFF6A6E);
        price.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                16);

        lpp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpp.leftMargin = Utils.getRealPixel2(10);
        oldPrice = new TextView(context);
        oldPrice.setTextColor(0xFF999999);
        oldPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                12);
        priceLayout.addView(oldPrice, lpp);
        // setFlags replaces the paint's flags with the strike-through flag alone. bindData sets it
        // again each time it fills an old price.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        lpp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpp.gravity = Gravity.CENTER;

        // An outlined badge for the discount text, centred in the price row by its layout gravity.
        // It stays hidden until bindData has a non-empty discount.
        discountButton = new LineEdgingButton(context);
        discountButton.setLineColor(0xFFFE9920, 0xFFFE9920);
        discountButton.setInsideColor(0xFFFFFFFF, 0xFFFFFFFF);
        discountButton.setTextColor(0xFFFE9920, 0xFFFE9920);
        discountButton.setLineWitdth(1);
        discountButton.setRadius(Utils.getRealPixel2(5));
        discountButton.setTextLeftRightPadding(Utils.getRealPixel(5));
        discountButton.setTextSize(9);
        priceLayout.addView(discountButton, lpp);
        discountButton.setVisibility(View.GONE);

        // A divider one pixel high sits below the thumbnail, inset 30 on each side.
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.BELOW, 1);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.rightMargin = Utils.getRealPixel2(30);
        View line = new View(context);
        line.setBackgroundColor(0xFFE6E6E6);
        addView(line, lp);

    }

    /**
     * Binds only when the argument is a different object from the one shown, so repeated getView
     * calls for the same item do no work. An equal but new object still rebinds.
     */
    public void bindData(GoodsListView.ListItemInfo iteminfo) {
        if (iteminfo != itemInfo) {
            itemInfo = iteminfo;
            name.setText(iteminfo.name);
            price.setText(iteminfo.price);

            number.setText(iteminfo.number);

            // The closed mask follows isFinish on every bind, so a reused row can't keep it from
            // an earlier item.
            finishMask.setVisibility(iteminfo.isFinish ? View.VISIBLE : View.GONE);

            // When oldPrice is null the text is cleared, so a recycled row doesn't keep the previous
            // item's old price.
            if (iteminfo.oldPrice != null) {
                oldPrice.setText(iteminfo.oldPrice);
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPrice.setText("");
            }

            // A null or empty discount hides the badge.
            if (iteminfo.discount != null && iteminfo.discount.length() > 0) {
                discountButton.setText(iteminfo.discount);
                discountButton.setVisibility(View.VISIBLE);
            } else {
                discountButton.setVisibility(View.GONE);
            }

            promotionButton.setText(iteminfo.promotion);
            // The previous item's promotion icon is cleared first. When promotionIcon is null no
            // download starts, so the button stays without an icon.
            promotionButton.setButtonImage(null, null);
            if (iteminfo.promotionIcon != null) {
                listView.iconDownloader.dnImg(iteminfo.promotionIcon, Utils.getRealPixel2(36), new PromotionIconListener(this));
            }

            // The thumbnail is blanked before the load so the earlier item's picture doesn't show
            // while the new one arrives.
            image.setImageBitmap(null);
            listView.imageLoader.loadImage(hashCode(), iteminfo.image, 2 * Utils.getRealPixel2(266), new GoodsImageListener(this));

            // The label shows only for a non-empty iconTxt with iconBg 1, 2 or 3, each of which
            // picks a background. Any other iconBg hides it; for example, text with iconBg 0 ends
            // GONE.
            if (!TextUtils.isEmpty(iteminfo.iconTxt)) {
                iconText.setVisibility(View.VISIBLE);
                iconText.setText(iteminfo.iconTxt);
                switch (iteminfo.iconBg) {
                    case 1:
                        iconText.setBackgroundResource(R.drawable.framework_lable_single_row1);
                        break;

                    case 2:
                        iconText.setBackgroundResource(R.drawable.framework_lable_single_row2);
                        break;

                    case 3:
                        iconText.setBackgroundResource(R.drawable.framework_lable_single_row3);
                        break;

                    default:
                        iconText.setVisibility(View.GONE);
                        break;
                }
            } else {
                iconText.setVisibility(View.GONE);
            }
        }
    }

}
