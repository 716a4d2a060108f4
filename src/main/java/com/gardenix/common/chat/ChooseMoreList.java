/*
 * Builds the chat "more" panel: a light-grey view holding one horizontal row of four icon buttons
 * that share the row's width. Every button is wired to one shared click listener created with a
 * reference to this panel. A caller registers an OnItemChooseListener to hear which item was
 * chosen. The button fields and the listener slot are package-private, so classes in the same
 * package, such as that click listener, can reach them.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class ChooseMoreList extends RelativeLayout {
	public static final int CHOOSE_IMG = 1;
	public static final int CHOOSE_CAMERA = 2;
	public static final int CHOOSE_LOCATION = 3;
	public static final int CHOOSE_GOODS = 4;
	public static final int CHOOSE_VIDEO = 5;
	
	private LinearLayout buttonContainer;
	IconButton photoButton;
	IconButton cameraButton;
	IconButton locationButton;
	IconButton serviceButton;
	private IconButton goodsButton;
	/**
	 * A single listener instance is attached to every button below, so a click handler has to tell
	 * buttons apart by the view passed to it, not by which listener fired.
	 */
	private View.OnClickListener clickListener = new ChooseMoreClickListener(this);
	OnItemChooseListener onItemChooseListener;
	
	public ChooseMoreList(Context context) {
		super(context);

		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundColor(0xfff5f5f5);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonContainer = new LinearLayout(context);
		buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);
		addView(buttonContainer, lp);
		
		// The row fills the container's width, with margins scaled through Utils.getRealPixel2.
		// Its weight lets it take any spare height in the vertical container.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 1;
		lp1.topMargin = Utils.getRealPixel2(32);
		lp1.leftMargin = Utils.getRealPixel2(24);
		lp1.rightMargin = Utils.getRealPixel2(24);
		lp1.bottomMargin = Utils.getRealPixel2(27);
		LinearLayout row1 = new LinearLayout(context);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.addView(row1, lp1);
		
		// Each button is WRAP_CONTENT wide with weight 1, so the row's leftover width is split
		// equally among the four and each icon sits centred in its share. A further button added
		// with the same params keeps the spacing even.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.weight = 1;
		lp2.gravity = Gravity.CENTER;
		// This first slot carries the picture label and the chatpage_more_image drawables; the
		// next slot, held in photoButton, carries the camera drawables.
		cameraButton = new IconButton(context);
		cameraButton.setOrientation(LinearLayout.VERTICAL);
		cameraButton.setText("照片");
		cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		cameraButton.setTextMarginTop(Utils.getRealPixel2(16));
		cameraButton.setTextColor(0xff999999);
		cameraButton.setButtonImage(R.drawable.chatpage_more_image_nromal, R.drawable.chatpage_more_image_hover);
		cameraButton.setIconSize(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		cameraButton.setOnClickListener(clickListener);
		row1.addView(cameraButton, lp2);
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.weight = 1;
		lp3.gravity = Gravity.CENTER;
		photoButton = new IconButton(context);
		photoButton.setOrientation(LinearLayout.VERTICAL);
		photoButton.setText("拍摄");
		photoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		photoButton.setTextMarginTop(Utils.getRealPixel2(16));
		photoButton.setTextColor(0xff999999);
		photoButton.setButtonImage(R.drawable.chatpage_more_camera_normal, R.drawable.chatpage_more_camera_hover);
		photoButton.setIconSize(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		photoButton.setOnClickListener(clickListener);
		row1.addView(photoButton, lp3);
		
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp4.weight = 1;
		lp4.gravity = Gravity.CENTER;
		locationButton = new IconButton(context);
		locationButton.setOrientation(LinearLayout.VERTICAL);
		locationButton.setText("位置");
		locationButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		locationButton.setTextMarginTop(Utils.getRealPixel2(16));
		locationButton.setTextColor(0xff999999);
		locationButton.setButtonImage(R.drawable.chatpage_more_location_normal, R.drawable.chatpage_more_location_hover);
		locationButton.setIconSize(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		locationButton.setOnClickListener(clickListener);
		row1.addView(locationButton, lp4);
		
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp5.weight = 1;
		lp5.gravity = Gravity.CENTER;
		serviceButton = new IconButton(context);
		serviceButton.setOrientation(LinearLayout.VERTICAL);
		serviceButton.setText("我的服务");
		// This four-character label is the longest in the row; single-line mode keeps it from
		// wrapping under its icon when its column is narrow.
		serviceButton.setTextSingleLine(true);
		serviceButton.setTextMarginTop(Utils.getRealPixel2(16));
		serviceButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		serviceButton.setTextColor(0xff999999);
		serviceButton.setButtonImage(R.drawable.chatpage_more_service_normal, R.drawable.chatpage_more_service_hover);
		serviceButton.setIconSize(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		serviceButton.setOnClickListener(clickListener);
		row1.addView(serviceButton, lp5);
	}
	
	/**
	 * Holds one listener only: a later call replaces the earlier one, and passing null leaves no
	 * receiver.
	 */
	public void setOnItemChooseListener(OnItemChooseListener listener) {
		onItemChooseListener = listener;
	}
	
	/**
	 * Callback for a chosen panel item, which is identified only by an int id.
	 */
	public interface OnItemChooseListener {
		public void onItemChoose(int id);
	}
}
