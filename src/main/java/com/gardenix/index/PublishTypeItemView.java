/*
 * Builds one publish-type choice in code: a fixed-height row with a vertically centred icon and,
 * to its right, a bold white title above a white subtitle. The owning page fills it through the
 * setters for icon, pressed-state background, title and subtitle.
 */
package com.gardenix.index;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class PublishTypeItemView extends RelativeLayout {
	private RelativeLayout root;
	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private RelativeLayout textContainer;
	final SelectPublishTypePage page;
	
	public PublishTypeItemView (SelectPublishTypePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		// The row height is fixed at 190 scaled pixels, whatever the text needs.
		LayoutParams rootLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(190));
		root = new RelativeLayout(context);
		addView(root, rootLayoutParam);
		
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = Utils.getRealPixel2(50);
		iconView = new ImageView(context);
		// Ids 111 and 1111 serve only as anchors for the RIGHT_OF and BELOW rules inside this row.
		iconView.setId(111);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		root.addView(iconView, layoutParams);
		
		LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin = Utils.getRealPixel2(50);
		layoutParams2.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		textContainer = new RelativeLayout(context);
		root.addView(textContainer, layoutParams2);
		
		LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setId(1111);
		// The one-argument setTextSize uses sp units.
		titleView.setTextSize(19);
		titleView.setTextColor(0xffffffff);
		textContainer.addView(titleView, layoutParams3);
		
		LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams4.addRule(RelativeLayout.BELOW, titleView.getId());
		layoutParams4.topMargin = Utils.getRealPixel2(5);
		subtitleView = new TextView(context);
		subtitleView.setTextSize(15);
		subtitleView.setTextColor(0xffffffff);
		textContainer.addView(subtitleView, layoutParams4);
		
		// Fake bold draws the title heavier without needing a bold typeface.
		titleView.getPaint().setFakeBoldText(true);
	}
	public void setIconResource(int ResourceId){
		// Set as the background rather than the image, so with WRAP_CONTENT the icon shows at the
		// drawable's own size and CENTER_CROP has no effect.
		iconView.setBackgroundResource(ResourceId);
	}
	
	public void setSelectorBackground(int normalId, int PressId){
		// The selector replaces the root's background, so it spans the full 190-pixel row.
		root.setBackgroundDrawable(Utils.newSelector(getContext(), normalId, PressId));
	}
	public void setTitle(String title){
		titleView.setText(title);
	}
	public void setSubtitle(String subtitle){
		subtitleView.setText(subtitle);
	}
}
