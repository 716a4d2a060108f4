package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * Full-screen preview of picked images: a top bar with back, "n/count" and the selected mark of the
 * shown image (tapped to select or unselect it), the viewer, and a bottom bar with the send button.
 */
public class ImageBrowser extends BasePage {
	ImageViewer imageViewer;
	ImageButton backButton;
	TextView pageIndicator;
	ImageView selectButton;
	ImageView favoriteButton;
	RelativeLayout btnBar;
	LineEdgingButton sendButton;
	ImageButton sendIconButton;
	LinearLayout loadingView;
	ProgressBar progressView;
	TextView messageText;
	ImageStore.ImageInfo currentImage;
	int imageCount;
	OnChooseChangeListener chooseChangeListener;
	OnSendClickListener sendClickListener;
	private View.OnClickListener clickListener = new BrowserClickListener(this);

	public ImageBrowser(Context context) {
		super(context);
		this.initViews(context);
	}

	private void initViews(Context context) {
		this.setBackgroundColor(Color.BLACK);
		this.imageViewer = new ImageViewer(context);
		this.addView(this.imageViewer, new LayoutParams(-1, -1));
		this.imageViewer.setOnLoadListener(new BrowserLoadListener(this));
		this.imageViewer.setOnSwitchListener(new BrowserSwitchListener(this));

		LayoutParams params = new LayoutParams(-1, Utils.getRealPixel2(90));
		params.addRule(ALIGN_PARENT_TOP);
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setBackgroundColor(0x99000000);
		this.addView(topBar, params);

		params = new LayoutParams(-2, -2);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(10);
		this.backButton = new ImageButton(context);
		this.backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		this.backButton.setOnClickListener(this.clickListener);
		topBar.addView(this.backButton, params);

		params = new LayoutParams(-2, -2);
		params.addRule(CENTER_IN_PARENT);
		this.pageIndicator = new TextView(context);
		this.pageIndicator.setTextColor(Color.WHITE);
		this.pageIndicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		topBar.addView(this.pageIndicator, params);

		// The mark of the shown image; a tap selects or unselects it.
		params = new LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
		params.addRule(CENTER_VERTICAL);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(20);
		this.selectButton = new ImageView(context);
		this.selectButton.setBackgroundResource(R.drawable.main_preview_unselected_icon);
		this.selectButton.setOnClickListener(this.clickListener);
		topBar.addView(this.selectButton, params);
		this.favoriteButton = this.selectButton;

		params = new LayoutParams(-1, Utils.getRealPixel2(100));
		params.addRule(ALIGN_PARENT_BOTTOM);
		this.btnBar = new RelativeLayout(context);
		this.btnBar.setBackgroundColor(0x99000000);
		this.btnBar.setVisibility(GONE);
		this.addView(this.btnBar, params);

		params = new LayoutParams(-2, Utils.getRealPixel2(60));
		params.addRule(CENTER_VERTICAL);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(20);
		this.sendButton = new LineEdgingButton(context);
		this.sendButton.setText("发送(0)");
		this.sendButton.setTextSize(14.0F);
		this.sendButton.setTextColor(-1, -1);
		this.sendButton.setInsideColor(-11184811, -5592406);
		this.sendButton.setRadius(Utils.getRealPixel2(10));
		this.sendButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
		this.sendButton.setOnClickListener(this.clickListener);
		this.btnBar.addView(this.sendButton, params);

		params = new LayoutParams(-2, -2);
		params.addRule(CENTER_IN_PARENT);
		this.sendIconButton = new ImageButton(context);
		this.sendIconButton.setButtonImage(R.drawable.chatpage_send_btn_normal, R.drawable.chatpage_send_btn_hover);
		this.sendIconButton.setOnClickListener(this.clickListener);
		this.sendIconButton.setVisibility(GONE);
		this.btnBar.addView(this.sendIconButton, params);

		params = new LayoutParams(-2, -2);
		params.addRule(CENTER_IN_PARENT);
		this.loadingView = new LinearLayout(context);
		this.loadingView.setOrientation(LinearLayout.VERTICAL);
		this.loadingView.setGravity(Gravity.CENTER_HORIZONTAL);
		this.loadingView.setVisibility(GONE);
		this.addView(this.loadingView, params);
		this.progressView = new ProgressBar(context);
		this.loadingView.addView(this.progressView, new LinearLayout.LayoutParams(-2, -2));
		this.messageText = new TextView(context);
		this.messageText.setTextColor(Color.WHITE);
		this.messageText.setVisibility(GONE);
		this.loadingView.addView(this.messageText, new LinearLayout.LayoutParams(-2, -2));
	}

	/**
	 * Shows the images from index on; the send button counts the selected ones.
	 */
	public void setImages(ImageStore.ImageInfo[] images, int index) {
		this.imageCount = images != null ? images.length : 0;
		if(this.imageCount == 0) {
			return;
		}
		if(index < 0 || index >= this.imageCount) {
			index = 0;
		}
		this.currentImage = images[index];
		this.pageIndicator.setText((index + 1) + "/" + this.imageCount);
		this.selectButton.setBackgroundResource(this.currentImage.selected ? R.drawable.main_preview_selected_icon : R.drawable.main_preview_unselected_icon);
		int selCount = 0;
		for(int i = 0; i < images.length; ++i) {
			if(images[i].selected) {
				++selCount;
			}
		}
		this.sendButton.setText("发送(" + Math.max(selCount, ImageStore.getSelCount()) + ")");
		this.imageViewer.setImages(images, index);
	}

	public void setBtnBarVisible(boolean visible) {
		this.btnBar.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * For a photo just taken: only the send icon, no selecting.
	 */
	public void showCameraBar() {
		this.btnBar.setVisibility(VISIBLE);
		this.sendButton.setVisibility(GONE);
		this.selectButton.setVisibility(GONE);
		this.pageIndicator.setVisibility(GONE);
		this.sendIconButton.setVisibility(VISIBLE);
	}

	public void setOnChooseChangeListener(OnChooseChangeListener listener) {
		this.chooseChangeListener = listener;
	}

	public void setOnSendClickListener(OnSendClickListener listener) {
		this.sendClickListener = listener;
	}

	@Override
	public void onClose() {
		super.onClose();
		this.imageViewer.setImages(null, 0);
	}

	/**
	 * Told when images were selected or unselected in the browser.
	 */
	public interface OnChooseChangeListener {
		void OnOnChooseChange(ImageStore.ImageInfo[] infos);
	}

	public interface OnSendClickListener {
		void OnSendClick();
	}
}
