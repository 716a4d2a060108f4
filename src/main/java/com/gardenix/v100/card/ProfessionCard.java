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

import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.index.YourProfessionPage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * A card for one of the user's professions: its picture, title and chosen sub-items, with a
 * switch that makes it the main profession. Turning the switch on tells the listener, which turns
 * the other cards off.
 */
public class ProfessionCard extends RelativeLayout {
	ProfessionInfo itemInfo;
	private ImageView imageView;
	private TextView titleView;
	private TextView subView;
	private TextView mainButton;
	private boolean isOn;
	private YourProfessionPage.OnSetCompleteListener listener;
	private DnImg imageLoader = new DnImg();

	public ProfessionCard(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);

		RelativeLayout content = new RelativeLayout(context);
		content.setBackgroundColor(0xffffffff);
		content.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		addView(content, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		lp.addRule(CENTER_VERTICAL);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundColor(0xffebebeb);
		imageView.setId(1);
		content.addView(imageView, lp);

		lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(60));
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(ALIGN_PARENT_RIGHT);
		mainButton = new TextView(context);
		mainButton.setGravity(Gravity.CENTER);
		mainButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		mainButton.setId(2);
		mainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an off switch reacts; the main profession is changed by choosing another.
				if (!isOn) {
					setBtnOn();
					if (listener != null) {
						listener.onSet(ProfessionCard.this);
					}
				}
			}
		});
		content.addView(mainButton, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(RIGHT_OF, imageView.getId());
		lp.addRule(LEFT_OF, mainButton.getId());
		lp.leftMargin = Utils.getRealPixel2(24);
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		content.addView(textLayout, lp);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xff333333);
		textLayout.addView(titleView);

		subView = new TextView(context);
		subView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		subView.setTextColor(0xff999999);
		textLayout.addView(subView);

		setBtnOff();
	}

	/**
	 * withSubItems lists the chosen sub-items under the title; otherwise the profession's value
	 * shows there.
	 */
	public void setItemInfo(ProfessionInfo info, boolean withSubItems) {
		itemInfo = info;
		titleView.setText(info.title);
		String sub = info.value;
		if (withSubItems && info.subItems != null) {
			StringBuilder sb = new StringBuilder();
			for (ProfessionInfo item : info.subItems) {
				if (item != null && item.isSelect && !TextUtils.isEmpty(item.title)) {
					if (sb.length() > 0) {
						sb.append(" / ");
					}
					sb.append(item.title);
				}
			}
			sub = sb.toString();
		}
		subView.setText(sub);
		subView.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
		if (info.isMainProfession) {
			setBtnOn();
		} else {
			setBtnOff();
		}
		loadImage(info.image);
	}

	private void loadImage(final String url) {
		imageView.setImageBitmap(null);
		if (url == null) {
			return;
		}
		imageLoader.dnImg(url, Utils.getRealPixel2(120), new DnImg.OnDnImgListener() {
			@Override
			public void onProgress(String u, int total, int loaded) {
			}

			@Override
			public void onFinish(String u, String path, Bitmap bitmap) {
				// A recycled card keeps only the picture of the profession it now shows.
				if (bitmap != null && itemInfo != null && u != null && u.equals(itemInfo.image)) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
	}

	public void setButtonVisible(boolean visible) {
		mainButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setListener(YourProfessionPage.OnSetCompleteListener listener) {
		this.listener = listener;
	}

	private void setBtnOn() {
		isOn = true;
		if (itemInfo != null) {
			itemInfo.isMainProfession = true;
		}
		mainButton.setText("主职业");
		mainButton.setTextColor(0xffffffff);
		mainButton.setBackgroundColor(0xffff6a6e);
	}

	public void setBtnOff() {
		isOn = false;
		if (itemInfo != null) {
			itemInfo.isMainProfession = false;
		}
		mainButton.setText("设为主职业");
		mainButton.setTextColor(0xff666666);
		mainButton.setBackgroundColor(0xfff2f2f2);
	}

	public String getProfessionId() {
		return itemInfo != null ? itemInfo.id : null;
	}
}
