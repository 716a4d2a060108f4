/*
 * Displays one goods card. A fixed-size rounded picture carries a sold-out mask and a discount tag
 * over it, with a framed info block below holding price, subtitle, name and two small icons, plus
 * a corner label. The constructor builds every child once in initViews, sized from the owning
 * HomePage's image width and height. setData then binds one GoodsInfo: it fills text and
 * visibility and starts up to three downloads through the page's imageLoader. Each download gets a
 * listener that holds this card and compares the card's current goods before drawing, so a rebind
 * during a download keeps only the newest pictures.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class GoodsCardView extends RelativeLayout {
    private TextView goodsNameView;
    private TextView priceView;
    private TextView subtitleView, discountView;
    public ImageView soldOutMask;
    ImageView promotionIconView, topMarkView;
    public LinearLayout infoLayout;
    private TextView iconTextView;
    public RoundedImageView image;
    /**
     * Goods last bound by setData, null until the first call; the click and image listeners read
     * it to decide whether their result still applies.
     */
    public PageDataInfo.GoodsInfo goods;
    /**
     * Source of the image size and the shared image loader; it is assigned before initViews runs,
     * because initViews reads it.
     */
    final HomePage homePage;


    public GoodsCardView(HomePage homePage, Context context) {
        super(context);

        this.homePage = homePage;
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams layoutParams;

        // Outer holder for the picture, mask, discount tag and info block, as wide as the page's
        // image and shifted 13 scaled units right.
        layoutParams = new RelativeLayout.LayoutParams(homePage.imageWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.getRealPixel2(13);
        RelativeLayout imageLayout = new RelativeLayout(context);
        this.addView(imageLayout, layoutParams);

        // Added to the card itself after the holder and given no placement rules, so it sits at
        // the card's top-left and is drawn over the picture.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconTextView = new TextView(context);
        iconTextView.setBackgroundResource(R.drawable.framework_lable_single_row1);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        iconTextView.setTextColor(Color.WHITE);
        iconTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        iconTextView.setPadding(2, 2, 2, 2);
        this.addView(iconTextView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(homePage.imageWidth, homePage.imageHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        image = new RoundedImageView(context);
        // The id exists so the info block can be placed BELOW the picture; it only has to be
        // unique among imageLayout's children.
        image.setId(1);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBorderColor(0x22000000);
        image.setBorderWidth(1f);
        image.setCornerRadius(Utils.getRealPixel2(4));
        image.setBackgroundColor(0xffd2d2d2);
        imageLayout.addView(image, layoutParams);

        // Same size and rules as the picture and added after it, so when visible it covers the
        // picture with a translucent black layer and the closed-state icon.
        layoutParams = new RelativeLayout.LayoutParams(homePage.imageWidth, homePage.imageHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        soldOutMask  = new ImageView(context);
        soldOutMask.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        soldOutMask.setBackgroundColor(0x99000000);
        soldOutMask.setImageResource(R.drawable.homepage_goods_state_close);
        soldOutMask.setVisibility(View.GONE);
        imageLayout.addView(soldOutMask, layoutParams);

        // Discount tag pinned to the right edge, 20 units down, 30 units tall, with extra left
        // padding for its background shape.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(30));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = Utils.getRealPixel2(20);
        discountView = new TextView(context);
        discountView.setTextColor(Color.WHITE);
        discountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        discountView.setSingleLine();
        discountView.setBackgroundResource(R.drawable.goodslist_discount_bg);
        discountView.setPadding(Utils.getRealPixel2(15), 0, Utils.getRealPixel2(5), 0);
        imageLayout.addView(discountView, layoutParams);
        // Hidden until setData receives a non-empty discount text.
        discountView.setVisibility(View.GONE);

        // White fill with a 1-pixel grey stroke, used as the info block's frame.
        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setStroke(1, 0xffd2d2d2);
        buttonDrawable.setColor(0xffffffff);

        layoutParams = new RelativeLayout.LayoutParams(homePage.imageWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, image.getId());
        infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(25), Utils.getRealPixel2(10), Utils.getRealPixel2(25));
        infoLayout.setBackgroundDrawable(buttonDrawable);
        imageLayout.addView(infoLayout, layoutParams);

        // Price and subtitle share the first row, and name and icons share the second, 20 units
        // lower.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout priceLayout = new LinearLayout(context);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.addView(priceLayout, linearParams);

        linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceView = new TextView(context);
        priceView.setTextColor(0xff333333);
        priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceLayout.addView(priceView, linearParams);

        linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.leftMargin = Utils.getRealPixel2(10);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xff333333);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        priceLayout.addView(subtitleView, linearParams);

        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = Utils.getRealPixel2(20);
        LinearLayout nameLayout = new LinearLayout(context);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.addView(nameLayout, linearParams);

        linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        goodsNameView = new TextView(context);
        // This starting limit assumes both icons are present; setData recomputes it for each
        // goods.
        goodsNameView.setMaxWidth(homePage.imageWidth - Utils.getRealPixel(131));
        goodsNameView.setTextColor(0xff666666);
        goodsNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        goodsNameView.setSingleLine();
        goodsNameView.setEllipsize(TextUtils.TruncateAt.END);
        nameLayout.addView(goodsNameView, linearParams);

        // Both icons are fixed 36-unit squares, 8 units apart, after the name.
        linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        linearParams.leftMargin = Utils.getRealPixel2(8);
        promotionIconView = new ImageView(context);
        promotionIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nameLayout.addView(promotionIconView, linearParams);

        linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(36),Utils.getRealPixel2(36));
        linearParams.leftMargin = Utils.getRealPixel2(8);
        topMarkView = new ImageView(context);
        topMarkView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nameLayout.addView(topMarkView, linearParams);

        this.setOnClickListener(new GoodsCardClickListener(this));
    }

    public void setData(PageDataInfo.GoodsInfo goods) {
        // Null goods and the same object as before are skipped, so fields changed inside an
        // already bound object are not redrawn.
        if (goods == null || this.goods == goods)
            return;

        this.goods = goods;
        // Missing name or price shows as empty text rather than the previous goods' values.
        goodsNameView.setText(goods.goodsName == null ? "" : goods.goodsName);
        priceView.setText(goods.price == null ? "" : goods.price);

        soldOutMask.setVisibility(goods.isFinish ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(goods.discountStr)) {
            discountView.setText(goods.discountStr);
            discountView.setVisibility(View.VISIBLE);
        } else {
            discountView.setVisibility(View.GONE);
        }
        // The old picture is cleared first so it never shows under the new goods while the
        // download runs.
        image.setImageBitmap(null);
        homePage.imageLoader.dnImg(goods.image, Utils.getRealPixel2(homePage.imageHeight), new GoodsCardImageListener(this));

        // leave room for the icons shown beside the name
        int nameMaxWidth = homePage.imageWidth - Utils.getRealPixel(20);
        // Room left for the name shrinks with the icon count: no icon subtracts 20 scaled units,
        // one subtracts 86, and both subtract 131. For example, with imageWidth 330 and only a
        // topMark, the name may use 330 minus getRealPixel(86).
        if (!TextUtils.isEmpty(this.goods.promotionIcon) && !TextUtils.isEmpty(this.goods.topMark)) {
            nameMaxWidth = homePage.imageWidth - Utils.getRealPixel(131);
        } else if (!TextUtils.isEmpty(this.goods.promotionIcon) || !TextUtils.isEmpty(this.goods.topMark)) {
            nameMaxWidth = homePage.imageWidth - Utils.getRealPixel(86);
        }

        goodsNameView.setMaxWidth(nameMaxWidth);

        promotionIconView.setImageBitmap(null);
        // The promotion icon view collapses when there is no URL, so it takes no space in the row.
        promotionIconView.setVisibility(TextUtils.isEmpty(this.goods.promotionIcon) ? View.GONE : View.VISIBLE);
        if(this.goods.promotionIcon != null && this.goods.promotionIcon.length() > 0){
            homePage.imageLoader.dnImg(this.goods.promotionIcon, Utils.getRealPixel2(36), new GoodsCardPromotionIconListener(this));
        }

        // Unlike the promotion icon, the top-mark view keeps its visibility here and is only
        // emptied, so its slot stays in the row.
        topMarkView.setImageBitmap(null);
        if(this.goods.topMark != null && this.goods.topMark.length() > 0){
            homePage.imageLoader.dnImg(this.goods.topMark, Utils.getRealPixel2(36), new TopMarkListener(this));
        }

        // The label shows only with non-empty text and an iconBg of 1, 2 or 3, which picks one of
        // three backgrounds. Any other iconBg hides it: iconBg 0 with text still shows nothing.
        if (!TextUtils.isEmpty(goods.iconTxt)) {
            iconTextView.setVisibility(View.VISIBLE);
            iconTextView.setText(goods.iconTxt);

            switch (goods.iconBg) {
                case 1:
                    iconTextView.setBackgroundResource(R.drawable.framework_lable_double_row1);
                    break;
                case 2:
                    iconTextView.setBackgroundResource(R.drawable.framework_lable_double_row2);
                    break;
                case 3:
                    iconTextView.setBackgroundResource(R.drawable.framework_lable_double_row3);
                    break;
                default:
                    iconTextView.setVisibility(View.GONE);
                    break;
            }
        } else {
            iconTextView.setVisibility(View.GONE);
        }
    }
}
