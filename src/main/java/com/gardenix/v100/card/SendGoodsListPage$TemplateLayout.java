package com.gardenix.v100.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Preview card for a goods item to be sent into the current chat; it keeps the owning page so the
 * image listener can reach it.
 */
public class SendGoodsListPage$TemplateLayout extends RelativeLayout {
    private TextView titleView;
    private TextView priceView;
    ImageView coverImage;
    private DnImg imageLoader = new DnImg();
    final SendGoodsListPage page;

    public SendGoodsListPage$TemplateLayout(SendGoodsListPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        TextView tipsView = new TextView(context);
        // Id 1 is given to both this tip and titleView, but titleView lives in a different parent,
        // so the BELOW rule here resolves to the tip among this layout's children.
        tipsView.setId(1);
        tipsView.setTextColor(0xff000000);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipsView.setText("发送到当前聊天");
        addView(tipsView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // CENTER_VERTICAL combined with BELOW 1 keeps the row under the tip; the vertical
        // centering only applies where the two rules do not conflict.
        params.addRule(RelativeLayout.BELOW, 1);
        LinearLayout templateLayout = new LinearLayout(context);
        templateLayout.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(20), Utils.getRealPixel2(40), Utils.getRealPixel2(20));
        templateLayout.setBackgroundColor(0xffffffff);
        addView(templateLayout, params);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setBackgroundColor(0xffe2e2e2);
        templateLayout.addView(coverImage, imageParams);

        // The text column is fixed at the cover's 140 height so the ALIGN_PARENT_BOTTOM rule puts
        // the price level with the bottom of the image.
        imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(140));
        imageParams.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout textContainer = new RelativeLayout(context);
        templateLayout.addView(textContainer, imageParams);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextColor(0xff000000);
        titleView.setId(1);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textContainer.addView(titleView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        priceView = new TextView(context);
        priceView.setTextColor(0xffff6a6e);
        priceView.setMaxLines(2);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(priceView, params);
    }

    /**
     * Title and price are always set; the cover is loaded only for a non-null URL, and otherwise
     * the previous or placeholder image stays.
     */
    public void setTemplateInfo(String title, String price, String imageUrl) {
        titleView.setText(title);
        priceView.setText(price);
        if (imageUrl != null) {
            // Requests a 114-pixel image for a 140-pixel view; CENTER_CROP scales it up to fill
            // the view.
            imageLoader.dnImg(imageUrl, Utils.getRealPixel2(114), new TemplateImageListener(this));
        }
    }
}
