/*
 * Builds a QR sharing card in code: a horizontally centered white rounded panel stacking a
 * caption, a thin divider, a square QR image and a hint line, with a close button placed on the
 * outer RelativeLayout instead of inside the card. The constructor builds the whole view tree
 * once, and setQrContent must be called afterwards to fill the image. A tap on close goes through
 * CloseClickListener, which reaches the dialog through the page field kept here.
 */
package com.gardenix.common.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.zxing.BarcodeUtils.BarcodeUtil;
import com.gardenix.yyseller.R;

class QrSharePanel extends RelativeLayout {
    /**
     * Owning page; CloseClickListener reads it to dismiss the share dialog.
     */
    final SharePage page;
    LinearLayout panel;
    ImageView qrImage;
    ImageView closeButton;

    public QrSharePanel(SharePage page, Context context) {
        super(context);
        this.page = page;
        buildLayout(context);
    }

    /**
     * Every size and margin goes through Utils.getRealPixel2, so keep new dimensions in the same
     * units as the existing ones.
     */
    private void buildLayout(Context context) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Utils.getRealPixel2(10));
        bg.setColor(Color.WHITE);

        // The card has a fixed width and wraps the height of its children. Its top margin is
        // larger than the close button's, so the button starts above the card's top edge.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(520), LayoutParams.WRAP_CONTENT);
        panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        panelParams.topMargin = Utils.getRealPixel2(40);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundDrawable(bg);
        this.addView(panel, panelParams);

        LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        captionParams.gravity = Gravity.CENTER_HORIZONTAL;
        captionParams.topMargin = Utils.getRealPixel2(25);
        TextView caption = new TextView(context);
        caption.setText("扫码分享");
        caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        caption.setTextColor(Color.BLACK);
        panel.addView(caption, captionParams);

        // A full-width grey rule, one unit high, under the caption.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        lineParams.topMargin = Utils.getRealPixel2(30);
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(210, 210, 210));
        panel.addView(line, lineParams);

        // The image view is square and matches the size passed to createQRCode in setQrContent, so
        // change both together.
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(400));
        qrParams.gravity = Gravity.CENTER_HORIZONTAL;
        qrParams.topMargin = Utils.getRealPixel2(40);
        qrImage = new ImageView(context);
        qrImage.setScaleType(ScaleType.CENTER_CROP);
        panel.addView(qrImage, qrParams);

        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipParams.topMargin = Utils.getRealPixel2(35);
        tipParams.bottomMargin = Utils.getRealPixel2(40);
        TextView tip = new TextView(context);
        tip.setText("扫一扫分享给好友");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tip.setTextColor(Color.rgb(102, 102, 102));
        panel.addView(tip, tipParams);

        // The close button belongs to this RelativeLayout, not to the card, and is pinned to the
        // top-right of the whole panel. Its look comes from a selector built over two drawable
        // states.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.topMargin = Utils.getRealPixel2(20);
        closeButton = new ImageView(context);
        closeButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.share_page_close_normal, R.drawable.share_page_close_hover));
        this.addView(closeButton, closeParams);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Renders content into a QR bitmap and shows it; each call replaces the previous image.
     */
    public void setQrContent(String content) {
        qrImage.setImageBitmap(BarcodeUtil.createQRCode(content, Utils.getRealPixel2(400), false));
    }
}
