/*
 * Full-page chooser of what to publish. It shows two PublishTypeItemView entries stacked near the
 * top and a small close button centered at the bottom, on a nearly opaque white background. All
 * three views share one SelectPublishTypeClickListener and are built once, in initPid, from the
 * constructor.
 */
package com.gardenix.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class SelectPublishTypePage extends BasePage {
	/**
	 * Package-visible so that classes in this package can reach the three views.
	 */
	ImageButton closeButton;
	PublishTypeItemView skillItem;
	PublishTypeItemView activityItem;
	/**
	 * A single listener serves all three views; it is created as a field initializer, so it exists
	 * before initPid attaches it.
	 */
	private View.OnClickListener clickListener = new SelectPublishTypeClickListener(this);
	
	public SelectPublishTypePage(Context context) {
		super(context);
		initPid(context);
	}
	
	private void initPid(Context context) {
		// 0xF2FFFFFF is ARGB white with alpha 0xF2, which is almost fully opaque.
		setBackgroundColor(0xF2FFFFFF);
		
		RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams2.leftMargin = Utils.getRealPixel2(60);
		lParams2.rightMargin = Utils.getRealPixel2(60);
		lParams2.topMargin = Utils.getRealPixel2(240);
		// Uses a margin of getRealPixel2(240) above and getRealPixel2(60) on each side.
		skillItem = new PublishTypeItemView(this, context);
		// activityItem's BELOW rule reads this id when lParams3 is built, so the id must be set
		// before that point.
		skillItem.setId(0x10A);
		skillItem.setSelectorBackground(R.drawable.publish_service_normal_bg, R.drawable.publish_service_press_bg);
		skillItem.setIconResource(R.drawable.publish_service_icon);
		skillItem.setTitle("");
		skillItem.setSubtitle("将专业技能转化为金钱");
		skillItem.setOnClickListener(clickListener);
		addView(skillItem, lParams2);
		
		RelativeLayout.LayoutParams lParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams3.addRule(RelativeLayout.BELOW, skillItem.getId());
		lParams3.leftMargin = Utils.getRealPixel2(60);
		lParams3.rightMargin = Utils.getRealPixel2(60);
		lParams3.topMargin = Utils.getRealPixel2(50);
		activityItem = new PublishTypeItemView(this, context);
		activityItem.setSelectorBackground(R.drawable.publish_activity_normal_bg, R.drawable.publish_activity_press_bg);
		activityItem.setIconResource(R.drawable.publish_activity_icon);
		activityItem.setTitle("");
		activityItem.setSubtitle("发起最有趣好玩的活动");
		activityItem.setOnClickListener(clickListener);
		addView(activityItem, lParams3);
		
		// A fixed square of getRealPixel2(50) per side, placed getRealPixel2(90) above the bottom
		// edge.
		RelativeLayout.LayoutParams lParams4 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
		lParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams4.bottomMargin = Utils.getRealPixel2(90);
		closeButton = new ImageButton(context);
		closeButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.close_publish_normal, R.drawable.close_publish_press));
		closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		closeButton.setOnClickListener(clickListener);
		addView(closeButton, lParams4);
	}
}
