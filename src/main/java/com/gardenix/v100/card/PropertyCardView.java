package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.Property;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.R;

/**
 * One property card of the seller home page: a header with icon and title that opens and closes
 * the content below it (the figure values and the described entries).
 */
class PropertyCardView extends LinearLayout {
	final HomePage page;
	private ImageView iconView;
	private TextView titleView;
	private LinearLayout contentLayout;
	private View divider;
	String iconUrl;

	PropertyCardView(HomePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);

		RelativeLayout header = new RelativeLayout(context);
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90)));
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisible(contentLayout.getVisibility() != View.VISIBLE);
			}
		});

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(28);
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iconView.setId(1);
		header.addView(iconView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		lp.leftMargin = Utils.getRealPixel2(15);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(0xff333333);
		header.addView(titleView, lp);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		divider = new View(context);
		divider.setBackgroundColor(getResources().getColor(R.color.divider));
		divider.setVisibility(View.GONE);
		addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * withDivider draws a line under the card, as between consecutive cards.
	 */
	public void bindProperty(Property property, boolean withDivider) {
		contentLayout.removeAllViews();
		divider.setVisibility(withDivider ? View.VISIBLE : View.GONE);
		if (property == null) {
			return;
		}
		titleView.setText(property.title);
		loadIcon(property.icon);
		if (property.mFigure != null) {
			StringBuilder sb = new StringBuilder();
			appendValue(sb, "身高", property.mFigure.height);
			appendValue(sb, "体重", property.mFigure.weight);
			appendValue(sb, "罩杯", property.mFigure.cup_size);
			appendValue(sb, "三围", property.mFigure.bwh_size);
			if (sb.length() > 0) {
				addEntry("身材", sb.toString());
			}
		}
		if (property.mDescription != null) {
			for (int i = 0; i < property.mDescription.size(); i++) {
				TextIntroCtro intro = (TextIntroCtro) property.mDescription.get(i);
				// Entries missing a key or a value are left out.
				if (intro != null && !TextUtils.isEmpty(intro.key) && !TextUtils.isEmpty(intro.value)) {
					addEntry(intro.key, intro.value);
				}
			}
		}
	}

	private static void appendValue(StringBuilder sb, String name, String value) {
		if (!TextUtils.isEmpty(value)) {
			if (sb.length() > 0) {
				sb.append("  ");
			}
			sb.append(name).append(' ').append(value);
		}
	}

	private void addEntry(String title, String content) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(30);
		TextView titleText = new TextView(getContext());
		titleText.setTextColor(0xff000000);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setText(title);
		contentLayout.addView(titleText, lp);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(10);
		lp.bottomMargin = Utils.getRealPixel2(20);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		TextView contentText = new TextView(getContext());
		contentText.setTextColor(0xff666666);
		contentText.setGravity(Gravity.CENTER);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentText.setText(content);
		contentLayout.addView(contentText, lp);
	}

	private void loadIcon(String url) {
		iconUrl = url;
		iconView.setImageBitmap(null);
		if (url == null) {
			return;
		}
		page.imageLoader.dnImg(url, Utils.getRealPixel2(40), new DnImg.OnDnImgListener() {
			@Override
			public void onProgress(String u, int total, int loaded) {
			}

			@Override
			public void onFinish(String u, String path, Bitmap bitmap) {
				if (bitmap != null && u != null && u.equals(iconUrl)) {
					iconView.setImageBitmap(bitmap);
				}
			}
		});
	}

	/**
	 * Opens or closes the card's content.
	 */
	public void setVisible(boolean visible) {
		contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
