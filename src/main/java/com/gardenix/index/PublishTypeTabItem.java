/*
 * One tab in the publish-type tab column. It shows a single-line, vertically centred title that
 * ends in an ellipsis when too long. It starts at size 15 in the colour
 * PublishTypeTabClickListener restores on deselect. The tab layout and the click listener mark the
 * selected tab through setTextStyle.
 */
package com.gardenix.index;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class PublishTypeTabItem extends RelativeLayout {
	private TextView titleView;
	final PublishTypeTabLayout owner;

	public PublishTypeTabItem(PublishTypeTabLayout owner, Context context) {
		super(context);
		this.owner = owner;
		initViews(context);
	}

	private void initViews(Context context) {

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setPadding(Utils.getRealPixel2(11), 0, Utils.getRealPixel2(10), 0);
		titleView.setTextSize(15);
		// Font padding is dropped, so the text height matches the glyphs and the tab centres them
		// tightly.
		titleView.setIncludeFontPadding(false);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END); //字符串太长时省略号隐藏
		titleView.setTextColor(0xff333333);
		this.addView(titleView, layoutParams);

	}

	/**
	 * Called when the selection changes; the size is in sp, the TextView default unit for this
	 * setter.
	 */
	public void setTextStyle(int textSize,int color) {
		titleView.setTextSize(textSize);
		titleView.setTextColor(color);
	}

	public void setClassifyInfo(PageDataInfo.ClassifyInfo classifyInfo) {
		// A null title leaves the current text unchanged.
		if (classifyInfo.title!=null){
			titleView.setText(classifyInfo.title);
		}
	}
}
