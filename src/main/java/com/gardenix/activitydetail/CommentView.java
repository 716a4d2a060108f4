package com.gardenix.activitydetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.CommentInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * One row of the comment list: round avatar, name to its right, comment text below the avatar,
 * then time and goods info on one line under the comment.
 */
@SuppressLint("ViewConstructor")
class CommentView extends RelativeLayout {
	final ActivityDetailPage p;
	
	public CommentView(ActivityDetailPage p, Context context) {
		super(context);
		this.p = p;
		initViews(context);
	}
	
	RoundedImageView iconView;
	private TextView nameView;
	private TextView commentView;
	private TextView timeView;
	private TextView goodsInfoView;
	
	/**
	 * Children are positioned by id through RelativeLayout rules, so the ids 1, 2 and 3 must stay
	 * distinct within this layout.
	 */
	private void initViews(Context context) {
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(27));
		setBackgroundColor(0xffffffff);
		LayoutParams params = new LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		iconView = new RoundedImageView(context);
		iconView.setOval(true);
		// The bundled placeholder stays in place until the downloaded avatar arrives, and also if
		// the download never does.
		iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_icon));
		iconView.setId(1);
		addView(iconView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(17);
		params.topMargin = Utils.getRealPixel2(5);
		params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		nameView.setSingleLine();
		// The name is capped at half the screen width and ellipsized at the end, so a long name
		// cannot push into the rest of the row.
		nameView.setMaxWidth(Utils.getScreenW()/2);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextColor(0xff555555);
		addView(nameView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(16);
		// This is placed below the avatar rather than below the name, so the comment starts at the
		// left edge under the icon.
		params.addRule(RelativeLayout.BELOW, iconView.getId());
		commentView = new TextView(context);
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		// At most two lines are shown, with an ellipsis at the end of the second.
		commentView.setMaxLines(2);
		commentView.setEllipsize(TextUtils.TruncateAt.END);
		commentView.setTextColor(0xff666666);
		commentView.setId(2);
		addView(commentView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(8);
		params.addRule(RelativeLayout.BELOW, commentView.getId());
		timeView = new TextView(context);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
		timeView.setTextColor(0xffaaaaaa);
		timeView.setId(3);
		addView(timeView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(8);
		params.leftMargin = Utils.getRealPixel2(8);
		// Both rules are needed to sit on the same line as the time, just after it, with an 8-unit
		// gap.
		params.addRule(RelativeLayout.BELOW, commentView.getId());
		params.addRule(RelativeLayout.RIGHT_OF, timeView.getId());
		goodsInfoView = new TextView(context);
		goodsInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
		goodsInfoView.setTextColor(0xffaaaaaa);
		goodsInfoView.setSingleLine();
		goodsInfoView.setEllipsize(TextUtils.TruncateAt.END);
		addView(goodsInfoView, params);
	}
	
	@SuppressLint("NewApi")
	public void setComment(CommentInfo info) {
		if (info != null) {
			nameView.setText(info.name);
			commentView.setText(info.comment);
			timeView.setText(info.time);
			goodsInfoView.setText(info.goodsInfo);
			// The avatar is requested at 40 units although the view is 56 units wide.
			p.imageLoader.dnImg(info.icon, Utils.getRealPixel2(40), new CommentIconListener(this, info));
		}
	}
}
