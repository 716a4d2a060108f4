package com.gardenix.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.utils.Utils;

/**
 * Dialog card showing the share text with a button that copies it and closes the dialog.
 */
class ShareContentView extends LinearLayout {
    final ShareDialog page;
    private TextView contentText;

    ShareContentView(ShareDialog page, Context context) {
        super(context);
        this.page = page;
        setOrientation(VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Utils.getRealPixel2(10));
        bg.setColor(Color.WHITE);
        setBackgroundDrawable(bg);
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentText.setTextColor(0xff333333);
        contentText.setTextIsSelectable(true);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        lp.topMargin = Utils.getRealPixel2(30);
        TextView copyButton = new TextView(context);
        copyButton.setGravity(Gravity.CENTER);
        copyButton.setText("复制");
        copyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        copyButton.setTextColor(Color.WHITE);
        copyButton.setBackgroundColor(0xffff6a6e);
        addView(copyButton, lp);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("content", contentText.getText()));
                Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
                if (ShareContentView.this.page.shareDialog != null) {
                    ShareContentView.this.page.shareDialog.dismiss();
                }
            }
        });
    }

    void setContent(String content) {
        contentText.setText(content);
    }
}
