package com.gardenix.yyseller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageViewer;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.io.File;

/**
 * Full-screen image browser popped up over a page, without a title bar: a tap closes it, a long
 * press offers to save the picture, the position shows at the bottom, and a loading layer covers
 * an image until it is loaded (remote images are downloaded into the download dir).
 */
public class ImageBrowserNoTitle extends BasePage {
	ImageViewer imageViewer;
	LinearLayout loadingLayout;
	ProgressBar progressView;
	TextView statusText;
	private TextView indexText;
	private int imageCount = 0;

	public ImageBrowserNoTitle(Context context) {
		super(context);
		initView(context);
	}

	public ImageBrowserNoTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(Color.BLACK);

		imageViewer = new ImageViewer(context);
		imageViewer.setOnLoadListener(new ImageLoadListener(this));
		imageViewer.setOnSwitchListener(new ImageSwitchListener(this));
		imageViewer.setOnClickListener(new BackClickListener(this));
		imageViewer.setOnLongClickListener(new SaveImageLongClickListener(this));
		addView(imageViewer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(loadingLayout, rl);

		progressView = new ProgressBar(context);
		loadingLayout.addView(progressView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		statusText = new TextView(context);
		statusText.setTextColor(Color.WHITE);
		statusText.setTextSize(14);
		statusText.setVisibility(View.GONE);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.topMargin = Utils.getRealPixel2(16);
		loadingLayout.addView(statusText, ll);

		indexText = new TextView(context);
		indexText.setTextColor(Color.WHITE);
		indexText.setTextSize(16);
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.bottomMargin = Utils.getRealPixel2(40);
		addView(indexText, rl);
	}

	/**
	 * Where remote images are downloaded to while browsing.
	 */
	public void setDownloadDir(String dir) {
		imageViewer.setDownloadDir(dir);
	}

	public void setImages(String[] images, int index) {
		ImageStore.ImageInfo[] infos = null;
		if (images != null) {
			infos = new ImageStore.ImageInfo[images.length];
			for (int i = 0; i < images.length; i++) {
				infos[i] = new ImageStore.ImageInfo();
				infos[i].image = images[i];
			}
		}
		setImages(infos, index);
	}

	public void setImages(ImageStore.ImageInfo[] infos, int index) {
		imageCount = infos != null ? infos.length : 0;
		if (imageCount == 0) {
			return;
		}
		if (index < 0 || index >= imageCount) {
			index = 0;
		}
		imageViewer.setImages(infos, index);
		onImageSwitch(index);
	}

	void onImageSwitch(int pos) {
		if (imageCount > 1) {
			indexText.setText((pos + 1) + "/" + imageCount);
			indexText.setVisibility(View.VISIBLE);
		} else {
			indexText.setVisibility(View.GONE);
		}
	}

	/**
	 * The file a browsed image is saved as: its own name in the save folder, with a .jpg ending.
	 */
	String getSavePath(String image) {
		String name = new File(image).getName();
		int query = name.indexOf('?');
		if (query != -1) {
			name = name.substring(0, query);
		}
		if (name.length() == 0) {
			name = String.valueOf(System.currentTimeMillis());
		}
		if (!name.toLowerCase().endsWith(".jpg")) {
			name += ".jpg";
		}
		return Configure.getSavePath() + "/" + name;
	}
}
