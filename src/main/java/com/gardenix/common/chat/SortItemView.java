/*
 * Contact list row: a letter header strip on top, then a rounded avatar, a name with an optional
 * message line below it, and a role text at the right. bindItem fills the row and takes the avatar
 * from the adapter's bitmap cache by URL, or starts a download whose listener fills that cache.
 * Rows with no URL show the default avatar. Each row adds itself to the adapter's itemViews when
 * it is built.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SortItemView extends LinearLayout {
	private TextView nameView, msgView, roleView, letterView;
	RoundedImageView avatarView;
	public SortItemInfo itemInfo;
	final SortAdapter adapter;
	public SortItemView(final SortAdapter mSortAdapter, final Context context) {
		super(context);
		adapter = mSortAdapter;
		initView(context);
	}
	
	private void initView(final Context context) {
		setOrientation(VERTICAL);
		
		// The header strip is 50 scaled pixels tall and shown by default; setLetterVisible hides
		// it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(50));
		letterView = new TextView(context);
		letterView.setTextSize(14);
		letterView.setTextColor(Color.rgb(102, 102, 102));
		letterView.setBackgroundColor(Color.rgb(238, 238, 238));
		letterView.setPadding(Utils.getRealPixel2(20), 0, 0, 0);
		letterView.setGravity(Gravity.CENTER_VERTICAL);
		addView(letterView, lp);
		
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(150));
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundDrawable(Utils.newSelector(context,
				R.drawable.notification_bg_sel,
				R.drawable.notification_bg));
		addView(layout, lp);
		
		RelativeLayout.LayoutParams rl;
		rl = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90),
				Utils.getRealPixel2(90));
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.leftMargin = Utils.getRealPixel2(20);
		avatarView = new RoundedImageView(context);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Id 1 anchors infoLayout RIGHT_OF the avatar inside layout. The name view reuses id 1
		// inside infoLayout, where the message sits BELOW it; each rule resolves only among its
		// own parent's children, so the two uses do not clash.
		avatarView.setId(1);
		// The default avatar shows until bindItem supplies another one.
		avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				 R.drawable.default_avatar_icon));
		avatarView.setOval(true);
		layout.addView(avatarView, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addRule(RelativeLayout.RIGHT_OF, 1);
		rl.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout infoLayout = new RelativeLayout(context);
		layout.addView(infoLayout, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		nameView = new TextView(context);
		nameView.setTextSize(19);
		nameView.setId(1);
		nameView.setSingleLine();
		nameView.setMaxWidth(Utils.getRealPixel2(450));
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextColor(Color.rgb(0, 0, 0));
		infoLayout.addView(nameView, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.BELOW, 1);
		rl.topMargin = Utils.getRealPixel2(20);
		msgView = new TextView(context);
		msgView.setTextSize(14);
		msgView.setTextColor(Color.rgb(153, 153, 153));
		// The message starts hidden; bindItem sets its text but never its visibility, so it stays
		// hidden unless something else shows it.
		msgView.setVisibility(View.GONE);
		infoLayout.addView(msgView, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.rightMargin = Utils.getRealPixel2(100);
		roleView = new TextView(context);
		// This size is given in dip explicitly; the other text sizes use setTextSize's default
		// unit, which is sp.
		roleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		roleView.setTextColor(0xff999999);
		layout.addView(roleView, rl);
		
		// Every row built is added here, so itemViews grows by one for each new row the adapter
		// creates.
		adapter.itemViews.add(this);
	}
	
	/**
	 * itemInfo is set first, so a download listener finishing later can check which item the row
	 * now shows before it replaces the avatar.
	 */
	public void bindItem(final SortItemInfo info) {
		this.itemInfo = info;
		letterView.setText(info.letters);
		nameView.setText(info.name);
		msgView.setText(info.msg);
		// A null role shows as empty text.
		roleView.setText(info.role == null ? "" : info.role);
		
		// A null or empty URL falls to the default avatar below, which also replaces any avatar
		// left from the row's previous item.
		if (info.iconUrl != null && info.iconUrl.length() > 0) {
			// On a cache hit the bitmap is shown at once and no download starts.
			Bitmap avatarBmp = adapter.bitmapCache.get(info.iconUrl);
			if (avatarBmp != null) {
				avatarView.setImageBitmap(avatarBmp);
			} else {
				// A recycled row may get this download result after it has been rebound to a
				// different item; the listener then leaves its avatar alone.
				adapter.imageLoader.dnImg(info.iconUrl,
						Utils.getRealPixel2(114), new SortItemImageListener(this));
			}
		} else {
			// Decodes the default avatar again each time a row without a URL is bound.
			avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					 R.drawable.default_avatar_icon));
		}
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden header takes up no height in the row.
	 */
	public void setLetterVisible(boolean visible) {
		letterView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
