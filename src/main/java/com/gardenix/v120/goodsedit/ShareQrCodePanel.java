/*
 * Builds a QR share panel: a rounded card, centered horizontally, holds a title, a divider, a
 * square QR image and a caption, and a close button is placed against the panel's top right.
 * initViews runs from the constructor, so every field exists before setQrCodeContent can use
 * qrImage. setQrCodeContent renders a URL into a bitmap and shows it, and the close button
 * dismisses page.shareDialog through QrCodeCloseListener.
 */
package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.zxing.BarcodeUtils.BarcodeUtil;
import com.gardenix.yyseller.R;

class ShareQrCodePanel extends RelativeLayout {

        public void setQrCodeContent(String url) {
            // The bitmap is requested at the same getRealPixel2(400) used for the image view's
            // width and height below.
            Bitmap bm = BarcodeUtil.createQRCode(url, Utils.getRealPixel2(400), false);
            qrImage.setImageBitmap(bm);
        }
        /**
         * Created in initViews during construction.
         */
        ImageView qrImage;
        ImageView closeButton;
        LinearLayout container;
        /**
         * Kept so QrCodeCloseListener can reach the page's share dialog.
         */
        final PublishStatePage page;


        public ShareQrCodePanel(PublishStatePage publishstatepage, Context context) {
            super(context);
            page = publishstatepage;
            initViews(context);
        }

        private void initViews(Context context) {
            //content bg
            GradientDrawable bg = new GradientDrawable();
            // Supplies the card's rounded corners and fill; it becomes the container's background
            // below.
            bg.setCornerRadius(Utils.getRealPixel2(10));
            bg.setColor(0xffffffff);
            // The card is 40 units below the panel top, while the close button's top margin is
            // only 20, so the button starts above the card's top edge.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(520), LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rllp.topMargin = Utils.getRealPixel2(40);
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackgroundDrawable(bg);
            addView(container, rllp);
            //qr code tag
            LinearLayout.LayoutParams llplp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llplp2.gravity = Gravity.CENTER_HORIZONTAL;
            llplp2.topMargin = Utils.getRealPixel2(25);
            TextView textView = new TextView(context);
            textView.setText("扫码分享");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(0xff000000);
            container.addView(textView, llplp2);
            //line
            llplp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
            llplp2.topMargin = Utils.getRealPixel2(30);
            View line = new View(context);
            line.setBackgroundColor(Color.rgb(210, 210, 210));
            container.addView(line, llplp2);
            //qr code image
            llplp2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(400));
            llplp2.gravity = Gravity.CENTER_HORIZONTAL;
            llplp2.topMargin = Utils.getRealPixel2(40);
            qrImage = new ImageView(context);
            // CENTER_CROP fills the square view, cropping rather than leaving bars if the bitmap's
            // proportions differ.
            qrImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(qrImage, llplp2);

            llplp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llplp2.gravity = Gravity.CENTER_HORIZONTAL;
            llplp2.topMargin = Utils.getRealPixel2(35);
            // The card's height is WRAP_CONTENT, so this bottom margin sets the space below the
            // caption inside the card.
            llplp2.bottomMargin = Utils.getRealPixel2(40);
            textView = new TextView(context);
            textView.setText("扫一扫分享给好友");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(0xff666666);
            container.addView(textView, llplp2);

            //close button
            rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The rules align the button to the panel, not the card; because it is added after the
            // card, it draws on top of it where they overlap.
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rllp.topMargin = Utils.getRealPixel2(20);

            closeButton = new ImageView(context);
            closeButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.share_page_close_normal, R.drawable.share_page_close_hover));
            addView(closeButton, rllp);

            closeButton.setOnClickListener(new QrCodeCloseListener(this));
        }
    }
