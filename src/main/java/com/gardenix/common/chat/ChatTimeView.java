/*
 * Renders a message timestamp as a single-line white label on a rounded grey background, at most
 * half the screen wide and cut off with an ellipsis. setTime receives seconds. When the instant
 * falls on the current day it shows only hour and minute; otherwise it shows the full date and
 * time.
 */
package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;

class ChatTimeView extends TextView{
    final ChatPage chatPage;

    public ChatTimeView(ChatPage chatPage, Context context) {
        super(context);
        this.chatPage = chatPage;
        initStyle(context);
    }

    private void initStyle(Context context){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xFFcecece);
        gradientDrawable.setCornerRadius(Utils.getRealPixel2(10));

        this.setGravity(Gravity.CENTER);
        this.setMaxWidth(Utils.getScreenW() / 2);
        this.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
        this.setSingleLine();
        // The background is cleared here and then replaced by the rounded drawable at the end of
        // this method.
        this.setBackgroundResource(0);
        this.setTextColor(0xFFffffff);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setBackgroundDrawable(gradientDrawable);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long timeStamp){
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
        // Compares the formatted day strings in the device's default time zone. For example,
        // setTime(90) formats the instant 90000 ms after the epoch; that is not today, so the long
        // pattern is used.
        if(dayFormat.format(timeStamp).equals(dayFormat.format(System.currentTimeMillis()))){
            return new SimpleDateFormat("HH:mm").format(timeStamp);
        }
        else{
            return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(timeStamp);
        }
    }

    public void setTime(long time){
        // The multiplication by 1000 turns the message's second-based time into the milliseconds
        // that SimpleDateFormat expects.
        setText(formatTime(time * 1000));
    }
}
