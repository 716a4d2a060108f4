/*
 * An expandable section made of a ServiceMenuItemView header with a title and icon, and below it a
 * vertical content area. bindProperty clears and rebuilds the content area on every call. The
 * content can hold a figure block of four icon buttons, one title/text pair per description entry,
 * and a closing one-pixel line when anything was shown. setExpanded drives the header's checked
 * state and the content visibility from one flag, which isExpanded reports back.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.IconButton;
import com.gardenix.common.serverapi.PageDataInfo.Property;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class PropertyView extends LinearLayout {
	private ServiceMenuItemView header;

	private LinearLayout contentLayout;
	private boolean expanded;
	
	public PropertyView(ServiceDetailPage svc,Context context) {
		super(context);
		// The page is assigned before init because init passes it to the header; if these two
		// lines were swapped, the header would get null.
		this.page = svc;
		init();
	}
	
	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout.LayoutParams lp;
		// The header is a fixed-height bar of getRealPixel2(90) that spans the full width.
		lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		header = new ServiceMenuItemView(page,getContext());
		addView(header, lp);
		
		lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, lp);
		
	}
	
	/**
	 * hasContent lets the caller force the closing line. This method also sets it when a figure
	 * block or a non-empty description pair is added, and those changes stay local to the call.
	 */
	public void bindProperty(Property property, boolean hasContent) {
		// A null property leaves the header's previous title and icon in place, but the content
		// area below is still cleared.
		if (property != null) {
			header.setTitle(property.title);
			header.loadIcon(property.icon);
		}
		
		// Clearing first makes a repeated bind replace the old content instead of appending to it.
		contentLayout.removeAllViews();
		// property is checked for null here, as it is elsewhere
		// in this method.
		if (property != null && property.mFigure != null) {
			new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The figure block's title is centered by the parent's gravity and pushed well down
			// from the header.
			lp.topMargin = Utils.getRealPixel2(70);
			
			TextView title = new TextView(getContext());
			title.setTextColor(0xff333333);
			title.setText("身材");
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			contentLayout.addView(title, lp);
			
			lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(40);
			lp.leftMargin = Utils.getRealPixel2(40);
			lp.rightMargin = Utils.getRealPixel2(40);
			LinearLayout layout = new LinearLayout(getContext());
			layout.setBackgroundColor(0xffffffff);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			contentLayout.addView(layout, lp);
			
			// All four buttons use weight 1 in the horizontal row, so they share its width
			// equally.
			lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton btn = new IconButton(getContext());
			btn.setGravity(Gravity.CENTER);
			btn.setTextColor(0xff666666);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setOrientation(LinearLayout.VERTICAL);
			btn.setTextMarginTop(Utils.getRealPixel2(16));
			btn.setButtonImage(R.drawable.body_shengao, R.drawable.body_shengao);
			layout.addView(btn, lp);
			
			lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton btn2 = new IconButton(getContext());
			btn2.setGravity(Gravity.CENTER);
			btn2.setTextColor(0xff666666);
			btn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn2.setOrientation(LinearLayout.VERTICAL);
			btn2.setTextMarginTop(Utils.getRealPixel2(16));
			btn2.setButtonImage(R.drawable.body_tizhong, R.drawable.body_tizhong);
			layout.addView(btn2, lp);
			
			lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton btn3 = new IconButton(getContext());
			btn3.setGravity(Gravity.CENTER);
			btn3.setTextColor(0xff666666);
			btn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn3.setOrientation(LinearLayout.VERTICAL);
			btn3.setTextMarginTop(Utils.getRealPixel2(16));
			btn3.setButtonImage(R.drawable.cup_size, R.drawable.cup_size);
			layout.addView(btn3, lp);
			
			lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			IconButton btn4 = new IconButton(getContext());
			btn4.setGravity(Gravity.CENTER);
			btn4.setTextColor(0xff666666);
			btn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn4.setOrientation(LinearLayout.VERTICAL);
			btn4.setTextMarginTop(Utils.getRealPixel2(16));
			btn4.setButtonImage(R.drawable.body_size, R.drawable.body_size);
			layout.addView(btn4, lp);
			
			if (property != null) {
				btn.setText(property.mFigure.height);
				btn2.setText(property.mFigure.weight);
				btn3.setText(property.mFigure.cup_size);
				// An empty or null cup_size hides the third button and switches the fourth
				// button's image to size_L; otherwise body_size is used. For example, cup_size ""
				// makes btn3 GONE and gives btn4 size_L.
				btn3.setVisibility(TextUtils.isEmpty(property.mFigure.cup_size) ? View.GONE: View.VISIBLE);
				btn4.setButtonImage(TextUtils.isEmpty(property.mFigure.cup_size) ? R.drawable.size_L : R.drawable.body_size,
						TextUtils.isEmpty(property.mFigure.cup_size) ? R.drawable.size_L : R.drawable.body_size);
				btn4.setText(property.mFigure.bwh_size);
			}
			
			// The figure block counts as content even if all four of its texts are empty.
			hasContent = true;
		}
			
		if (property != null && property.mDescription != null) {
			for (int i = 0; i < property.mDescription.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The first pair gets a larger top margin, 50 against 30, to separate it from what
				// is above.
				if (i == 0)
					lp.topMargin = Utils.getRealPixel2(50);
				else
					lp.topMargin = Utils.getRealPixel2(30);
				TextView title = new TextView(getContext());
				title.setTextColor(0xff000000);
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				contentLayout.addView(title,lp);
				
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.topMargin = Utils.getRealPixel2(10);
				lp.leftMargin = Utils.getRealPixel2(30);
				lp.rightMargin = Utils.getRealPixel2(30);
				
				TextView content = new TextView(getContext());
				content.setTextColor(0xff666666);
				content.setGravity(Gravity.CENTER);
				content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				contentLayout.addView(content,lp);
				
				// Every entry must be a TextIntroCtro; any other type makes this cast throw
				// ClassCastException.
				String tit = ((TextIntroCtro) property.mDescription.get(i)).key;
				String cont = ((TextIntroCtro) property.mDescription.get(i)).value;
				title.setText(tit);
				content.setText(cont);
				
				// A pair with a null or empty key or value is still added but set GONE, so it
				// takes no space and does not count as content. For example, key "A" with value ""
				// hides both views.
				if (tit == null || cont == null || tit.length() == 0 || cont.length() == 0) {
					title.setVisibility(View.GONE);
					content.setVisibility(View.GONE);
				} else {
					if (!hasContent) {
						hasContent = true;
					}
				}
			}
		}
		
		if (hasContent) {
			// The line is one raw pixel tall and has a left margin but no right margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lp.topMargin = Utils.getRealPixel2(80);
			lp.leftMargin = Utils.getRealPixel2(30);
			View line = new View(getContext());
			contentLayout.addView(line, lp);
		}
	}
	
	/**
	 * Collapsing uses GONE, so the section shrinks down to the header alone.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if(header != null){
			header.setChecked(expanded);
		}
		if(contentLayout != null){
			contentLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
		}
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	private final ServiceDetailPage page;
}
