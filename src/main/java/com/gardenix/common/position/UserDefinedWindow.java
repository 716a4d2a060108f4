/*
 * Builds the info window shown for a map marker: a horizontal row with a title and a snippet
 * stacked on the left and a rounded navigation button on the right. All views are made once in the
 * constructor. setTitle and setSnippet later fill in the text and hide any empty line, so the
 * window shrinks to what is shown. The button is display only here, with no click handler
 * attached.
 */
package com.gardenix.common.position;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.IconButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class UserDefinedWindow extends LinearLayout {
	private TextView titleView;
	private TextView snippetView;
	
	public UserDefinedWindow(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams lp = null;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout contentLayout = new LinearLayout(context);
		// The minimum width of Utils.getRealPixel2(200) keeps a window with short text at least
		// that wide.
		contentLayout.setMinimumWidth(Utils.getRealPixel2(200));
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(5), Utils.getRealPixel2(10), Utils.getRealPixel2(5));
		// Resource 0 clears any background on the inner row, so the outer view's background shows
		// through.
		contentLayout.setBackgroundResource(0);
		addView(contentLayout, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(layout, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextColor(0xff000000);
		// Width is capped at half the screen and text at two lines ending in an ellipsis, so a
		// long name cannot push the button out of the window.
		titleView.setMaxWidth(Utils.getScreenW() / 2);
		titleView.setMaxLines(2);
		titleView.setEllipsize(TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		layout.addView(titleView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		snippetView = new TextView(context);
		snippetView.setTextColor(0xff000000);
		snippetView.setMaxWidth(Utils.getScreenW() / 2);
		snippetView.setMaxLines(2);
		snippetView.setEllipsize(TruncateAt.END);
		snippetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		layout.addView(snippetView, lp);
		
		GradientDrawable dra = new GradientDrawable();
		dra.setCornerRadius(Utils.getRealPixel2(10));
		dra.setColor(0xffff6a6e);
		// The button area has a fixed scaled size of 150 by 60 with a 20 gap on its left, and sits
		// vertically centred beside the text column.
		lp = new LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(60));
		lp.leftMargin = Utils.getRealPixel2(20);
		lp.gravity = Gravity.CENTER_VERTICAL;
		RelativeLayout navLayout = new RelativeLayout(context);
		navLayout.setBackgroundDrawable(dra);
		contentLayout.addView(navLayout, lp);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		IconButton navBtn = new IconButton(context);
		navBtn.setTextMarginLeft(Utils.getRealPixel2(12));
		navBtn.setText("导航");
		navBtn.setTextColor(0xffffffff);
		navBtn.setOrientation(LinearLayout.HORIZONTAL);
		navBtn.setGravity(Gravity.CENTER_VERTICAL);
		navBtn.setButtonImage(R.drawable.framework_guide_icon, R.drawable.framework_guide_icon);
		navBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		navLayout.addView(navBtn, rlp);
	}
	
	public void setSnippet(String snippet) {
		// Visibility follows the value being shown: null or empty text collapses the line, so a
		// marker with only a title shows a single line.
		snippetView.setVisibility(TextUtils.isEmpty(snippet)?GONE:VISIBLE);
		snippetView.setText(snippet);
	}
	
	public void setTitle(String title) {
		titleView.setVisibility(TextUtils.isEmpty(title)?GONE:VISIBLE);
		titleView.setText(title);
	}
}
