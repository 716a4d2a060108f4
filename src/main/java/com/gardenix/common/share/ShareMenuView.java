package com.gardenix.common.share;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

/**
 * The menu of the share dialog: WeChat friend, Moments, Sina Weibo, the text to copy, and cancel.
 */
class ShareMenuView extends LinearLayout implements View.OnClickListener {
    final ShareDialog page;
    private MenuButton wxButton;
    private MenuButton wxCircleButton;
    private MenuButton sinaButton;
    private MenuButton contentButton;
    private TextView cancelButton;

    ShareMenuView(ShareDialog page, Context context) {
        super(context);
        this.page = page;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel2(25);
        lp.leftMargin = Utils.getRealPixel2(30);
        page.titleView = new TextView(context);
        page.titleView.setText("分享到:");
        page.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        page.titleView.setTextColor(0xff666666);
        addView(page.titleView, lp);

        LinearLayout row = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel2(25);
        lp.bottomMargin = Utils.getRealPixel2(30);
        addView(row, lp);
        wxButton = addButton(context, row, "微信好友", R.drawable.share_page_mm_normal, R.drawable.share_page_mm_hover);
        wxCircleButton = addButton(context, row, "微信朋友圈", R.drawable.share_page_mmfriend_normal, R.drawable.share_page_mmfriend_hover);
        sinaButton = addButton(context, row, "新浪微博", R.drawable.share_page_sina_normal, R.drawable.share_page_sina_hover);
        contentButton = addButton(context, row, "复制文案", R.drawable.share_page_copy_normal, R.drawable.share_page_copy_hover);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        cancelButton = new TextView(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("取消");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelButton.setTextColor(Color.rgb(51, 51, 51));
        cancelButton.setBackgroundColor(Color.rgb(238, 238, 238));
        cancelButton.setOnClickListener(this);
        addView(cancelButton, lp);
    }

    private MenuButton addButton(Context context, LinearLayout row, String text, int normal, int pressed) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(30);
        MenuButton button = new MenuButton(context);
        button.setOrientation(VERTICAL);
        button.setTextMarginTop(Utils.getRealPixel2(15));
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        button.setTextColor(0xff666666);
        button.setButtonImage(normal, pressed);
        button.setOnClickListener(this);
        row.addView(button, lp);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == wxButton) {
            page.shareAsync(false);
        } else if (v == wxCircleButton) {
            page.shareAsync(true);
        } else if (v == sinaButton) {
            page.shareToSina(page.scaleImage(page.shareImage, 1024));
        } else if (v == contentButton) {
            page.showContentDialog(getContext(), page.shareContent);
        } else if (v == cancelButton) {
            Main.getInstance_2().closePopupPage(page);
        }
    }
}
