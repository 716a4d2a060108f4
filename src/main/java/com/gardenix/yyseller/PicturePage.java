package com.gardenix.yyseller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.position.OnListener;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * The popup Main.showPicturePage opens: a picture (the static map of a place) with the place's name
 * under it and a confirm button; confirming tells the listener ACTION_CONFIRM and closes the page,
 * back only closes it.
 */
public class PicturePage extends BasePage {
	private ImageView imageView;
	private TextView nameText;
	private OnListener listener;
	private DnImg imageLoader = new DnImg();

	public PicturePage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(0xcc000000);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setBackgroundColor(Color.WHITE);
		LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(CENTER_IN_PARENT);
		addView(content, rl);

		int size = Utils.getScreenW() * 2 / 3;
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		content.addView(imageView, new LinearLayout.LayoutParams(size, size));

		nameText = new TextView(context);
		nameText.setTextColor(Color.BLACK);
		nameText.setTextSize(15);
		nameText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.topMargin = Utils.getRealPixel2(20);
		content.addView(nameText, ll);

		Button confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnListener l = listener;
				Main.getInstance().closePopupPage(PicturePage.this);
				if (l != null) {
					l.onClick(OnListener.ACTION_CONFIRM, null, null);
				}
			}
		});
		content.addView(confirmButton, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setPicture(String imageUrl, String name, OnListener onListener) {
		listener = onListener;
		nameText.setText(name);
		if (imageUrl != null && imageUrl.length() > 0) {
			imageLoader.dnImg(imageUrl, Utils.getScreenW(), new DnImg.OnDnImgListener() {
				public void onFinish(String url, String path, final Bitmap bitmap) {
					post(new Runnable() {
						public void run() {
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}

				public void onProgress(String url, int progress, int total) {
				}
			});
		}
	}

	@Override
	public boolean onBack() {
		Main.getInstance().closePopupPage(this);
		return true;
	}
}
