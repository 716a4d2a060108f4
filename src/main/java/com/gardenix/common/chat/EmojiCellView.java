/*
 * A grid cell holding one centered ImageView. The view shows an emoji's drawable resource, or the
 * delete-button drawable for the entry named delEmojiBtn.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.emoji.EmojiInfo;
import com.gardenix.yyseller.R;

class EmojiCellView extends RelativeLayout {
	public EmojiInfo info;
	private ImageView imageView;
	
	final EmojiPage page;
	
	public EmojiCellView(EmojiPage aThis, Context context) {
		super(context);
		page = aThis;
		
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView = new ImageView(context);
		addView(imageView, layoutParams);
		
	}
	
	public void setEmojiInfo(EmojiInfo _info) {
		info = _info;
		// A null info or a zero resId leaves the image as it was; the delete entry sets the
		// background rather than the image source.
		if (info != null && info.resId != 0 && info.resName.equals("delEmojiBtn")) {
			imageView.setBackgroundResource(R.drawable.emoji_del_btn);
		} else if (info != null && info.resId != 0) {
			imageView.setImageResource(info.resId);
		}
	}
}
