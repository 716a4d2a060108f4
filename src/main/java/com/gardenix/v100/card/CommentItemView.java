/*
 * Builds one comment row in code: a round avatar on the left, the name to its right, the comment
 * text below, then time and goods info side by side on the last line. bindComment fills the texts
 * from a comment record and starts an avatar download through the owning page's image loader. The
 * loader's callback, CommentIconListener, replaces the default avatar when the bitmap arrives. The
 * constructor runs initViews, so the views exist before any bind.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.CommentInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class CommentItemView extends RelativeLayout {
	/**
	 * Package-visible so CommentIconListener can set the downloaded bitmap on it.
	 */
	RoundedImageView avatar;

	private TextView nameView;
	private TextView commentView;
	private TextView timeView;
	private TextView goodsView;
	public CommentItemView(ServiceDetailPage svc ,Context context) {
		super(context);
		// The page is stored before initViews, and bindComment later uses its dnImgLoader.
		this.page = svc;
		initViews(context);
	}

	private void initViews(Context context) {
		// All sizes and margins go through Utils.getRealPixel2 rather than being used as raw pixel
		// values.
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25),
				Utils.getRealPixel2(30), Utils.getRealPixel2(27));
		setBackgroundColor(0xffffffff);

		LayoutParams lp;
		lp = new LayoutParams(Utils.getRealPixel2(56),
				Utils.getRealPixel2(56));
		avatar = new RoundedImageView(context);
		avatar.setOval(true);
		avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.default_avatar));
		// Ids 1, 2 and 3 exist only for the RIGHT_OF and BELOW rules inside this row. A view
		// without an id could not be used as an anchor.
		avatar.setId(1);
		addView(avatar, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(17);
		lp.topMargin = Utils.getRealPixel2(5);
		lp.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		nameView.setSingleLine();
		// The name width is capped at half the screen width and ellipsized at the end, so a long
		// name stays on one line.
		nameView.setMaxWidth(Utils.getScreenW() / 2);
		nameView.setEllipsize(TruncateAt.END);
		nameView.setTextColor(0xff555555);
		addView(nameView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(16);
		// The comment is anchored below the avatar, not below the name, so it starts at the row's
		// left padding and uses the full width.
		lp.addRule(RelativeLayout.BELOW, avatar.getId());
		commentView = new TextView(context);
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// At most two lines are shown, and longer comments end in an ellipsis.
		commentView.setMaxLines(2);
		commentView.setEllipsize(TruncateAt.END);
		commentView.setTextColor(0xff666666);
		commentView.setId(2);
		addView(commentView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(8);
		lp.addRule(RelativeLayout.BELOW, commentView.getId());
		timeView = new TextView(context);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		timeView.setTextColor(0xffaaaaaa);
		timeView.setId(3);
		addView(timeView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(8);
		lp.leftMargin = Utils.getRealPixel2(8);
		// Goods info shares the last line with the time: it sits below the comment and to the
		// right of the time view.
		lp.addRule(RelativeLayout.BELOW, commentView.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, timeView.getId());
		goodsView = new TextView(context);
		goodsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		goodsView.setTextColor(0xffaaaaaa);
		goodsView.setSingleLine();
		goodsView.setEllipsize(TruncateAt.END);
		addView(goodsView, lp);
	}

	public void bindComment(CommentInfo commentInfo) {
		// A null comment changes nothing, so the row keeps whatever texts and avatar it showed
		// before, and no download starts.
		if (commentInfo != null) {
			nameView.setText(commentInfo.name);
			commentView.setText(commentInfo.comment);
			timeView.setText(commentInfo.time);
			goodsView.setText(commentInfo.goodsInfo);
			// Starts the avatar download with a new listener bound to this row and comment. The
			// default avatar stays until that listener receives a matching bitmap.
			page.dnImgLoader.dnImg(commentInfo.icon, Utils.getRealPixel2(40),
					new CommentIconListener(this, commentInfo));
		}
	}

	private final ServiceDetailPage page;
}
