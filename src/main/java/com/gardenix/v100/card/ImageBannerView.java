package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

/**
 * The square picture carousel at the top of the service detail page, with a page counter and an
 * optional corner label. A tap opens the pictures in the image browser.
 */
class ImageBannerView extends RelativeLayout {
	final ServiceDetailPage page;
	private ViewPager pager;
	private TextView indexText;
	private TextView tipText;
	ArrayList images = new ArrayList();
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	ImageBannerView(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffebebeb);
		int size = Utils.getRealPixel2(750);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView v = imageViews.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndex(position);
			}
		});
		addView(pager, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.bottomMargin = Utils.getRealPixel2(30);
		indexText = new TextView(context);
		indexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		indexText.setTextColor(0xffffffff);
		indexText.setBackgroundColor(0x66000000);
		indexText.setPadding(Utils.getRealPixel2(14), Utils.getRealPixel2(4), Utils.getRealPixel2(14), Utils.getRealPixel2(4));
		indexText.setVisibility(View.GONE);
		addView(indexText, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(ALIGN_PARENT_TOP);
		tipText = new TextView(context);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tipText.setTextColor(0xffffffff);
		tipText.setVisibility(View.GONE);
		addView(tipText, lp);
	}

	private void updateIndex(int position) {
		indexText.setText((position + 1) + "/" + imageViews.size());
		indexText.setVisibility(imageViews.size() > 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replaces the pictures with the given ImageStore.ImageInfo list; each downloads its image.
	 */
	public void setImageList(ArrayList list) {
		images.clear();
		imageViews.clear();
		if (list != null) {
			images.addAll(list);
		}
		for (int i = 0; i < images.size(); i++) {
			ImageStore.ImageInfo info = (ImageStore.ImageInfo) images.get(i);
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openBrowser(index);
				}
			});
			imageViews.add(imageView);
			String url = info.image != null ? info.image : info.thumb;
			if (url != null) {
				page.dnImgLoader.dnImg(url, Utils.getRealPixel2(750), new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String u, int total, int loaded) {
					}

					@Override
					public void onFinish(String u, String path, Bitmap bitmap) {
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(0);
		updateIndex(0);
	}

	/**
	 * Shows text as a corner label; bg 1 to 3 picks its background, and empty text or another bg
	 * hides it.
	 */
	public void showTip(String text, int bg) {
		int res = 0;
		if (bg == 1) {
			res = R.drawable.framework_lable_single_row1;
		} else if (bg == 2) {
			res = R.drawable.framework_lable_single_row2;
		} else if (bg == 3) {
			res = R.drawable.framework_lable_single_row3;
		}
		if (TextUtils.isEmpty(text) || res == 0) {
			tipText.setVisibility(View.GONE);
			return;
		}
		tipText.setText(text);
		tipText.setBackgroundResource(res);
		tipText.setVisibility(View.VISIBLE);
	}

	final void openBrowser(int index) {
		String[] paths = new String[images.size()];
		for (int i = 0; i < paths.length; i++) {
			ImageStore.ImageInfo info = (ImageStore.ImageInfo) images.get(i);
			paths[i] = info.image != null ? info.image : info.thumb;
		}
		ImageBrowserNoTitle browser = new ImageBrowserNoTitle(getContext());
		browser.setDownloadDir(Utils.getSdcardPath() + "/YYSeller/local/pageimgcache");
		browser.setImages(paths, index);
		Main.getInstance().popupPage(browser);
	}
}
