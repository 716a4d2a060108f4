/*
 * A tab or button view that stacks a centered text label over an image inside a FrameLayout. The
 * boolean constructor stretches the image to the full width, while the others keep it centered
 * inside its bounds; both setups then fill the image and text from a resource id, a bitmap, or the
 * text alone. setButtonImage and setTextColor store normal and pressed values, and setButtonStatus
 * switches the image and text color between them.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

public class ImageAndText extends FrameLayout{
	
	
	private ImageView imageView;
	
	/**
	 * 内容
	 */
	public String mStrOfTxt;
	/**
	 * Read as an ARGB int, -1 is 0xFFFFFFFF, opaque white, which setButtonStatus applies if
	 * setTextColor was never called.
	 */
	private int normalTextColor=-1;
	private int pressedTextColor=-1;

    /**
     * -1 means no resource; the init methods test mNormalResId against it.
     */
    public int mNormalResId = -1;
    public int mPressedResId = -1;

	/**
	 * 内容
	 */
	public Bitmap mBmOfImg = null;

	/**
	 * 标题
	 */
	private TextView textView;
	
	/**
	 * The boolean is never read; calling this overload is what selects the stretched layout.
	 */
	public ImageAndText(Context context,String str,boolean test) {
		super(context);
		mStrOfTxt = str;
		initFitXy(context);
	}

	public ImageAndText(Context context, int resId, String strOfTxt) {
		super(context);
        // Set before init so initCenterInside takes the resource branch.
        this.mNormalResId = resId;
		mStrOfTxt = strOfTxt;
		initCenterInside(context);
	}

	public ImageAndText(Context context, Bitmap image, String strOfTxt) {
		super(context);
		mBmOfImg = image;
		mStrOfTxt = strOfTxt;
		initCenterInside(context);
	}


	public ImageAndText(Context context, String strOfTxt) {
		super(context);
		mStrOfTxt = strOfTxt;
		initCenterInside(context);
	}

	public ImageAndText(Context context) {
		super(context);
		initCenterInside(context);
	}
	
	/**
	 * A FILL_PARENT width with FIT_XY stretches the image across the frame, and the text, added
	 * second, draws on top of it; here only the text branch is reached, because the resource id
	 * and bitmap still hold their defaults.
	 */
	private void initFitXy(Context context){
		//内容
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_XY);
		addView(imageView, layoutParams);
		
		//标题
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		textView = new TextView(context);
		textView.setTextColor(0xff7f7b6f);
		textView.setTextSize(18);
		textView.setText("");
		addView(textView, layoutParams);
		//初始化数据
		if (mNormalResId != -1) {
			initDataByResId(mNormalResId, mStrOfTxt);
		} else if (mBmOfImg != null) {
			initDataByBm(mBmOfImg, mStrOfTxt);
		} else {
			setButtonText(mStrOfTxt);
		}
	}
	/**
	 * 初始化布局
	 * @param context
	 */
	private void initCenterInside(Context context){
		//内容
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		addView(imageView, layoutParams);
		
		//标题
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		textView = new TextView(context);
		textView.setTextColor(0xff7f7b6f);
		textView.setTextSize(18);
		textView.setText("");
		addView(textView, layoutParams);
		//初始化数据
		if (mNormalResId != -1) {
			initDataByResId(mNormalResId, mStrOfTxt);
		} else if (mBmOfImg != null) {
			initDataByBm(mBmOfImg, mStrOfTxt);
		} else {
			setButtonText(mStrOfTxt);
		}
	}
	
	public void initDataByBm(Bitmap bm,String text){
		imageView.setImageBitmap(bm);
		textView.setText(text);
	}
	
	public void initDataByResId(int resId,String text){
		imageView.setImageResource(resId);
		textView.setText(text);
	}

	/**
	 * The normal image shows at once; the pressed id is only stored for setButtonStatus(true).
	 */
	public void setButtonImage(int normalResId,int pressedResId){
        this.mNormalResId = normalResId;
        this.mPressedResId = pressedResId;

		imageView.setImageResource(mNormalResId);
	}

	public void setButtonStatus(boolean isPressed) {
		if(isPressed){
			textView.setTextColor(pressedTextColor);
			imageView.setImageResource(mPressedResId);
		}else{
			textView.setTextColor(normalTextColor);
			imageView.setImageResource(mNormalResId);
		}
	}
	public void setButtonText(String str){
		textView.setText(str);
	}
	/**
	 * -1 hides the image with INVISIBLE rather than GONE, so the view keeps its space and the text
	 * stays where it was.
	 */
	public void setImageResource(int resId){
		if(resId != -1){
			imageView.setImageResource(resId);
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.INVISIBLE);
		}
		
	}
	public void setImgeViewWidth(int width){
		// The cast holds because both init methods add imageView with FrameLayout params; setting
		// the params again makes the new width take effect.
		FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		params.width = width;
		imageView.setLayoutParams(params);
	}
	/**
	 * Shows the number as text, for example 5 as "5".
	 */
	public void setStrOfText(int num){
        textView.setText(String.valueOf(num));
	}

	/**
	 * With one color for both states, setButtonStatus afterwards changes only the image.
	 */
	public void setTextColor(int color) {
		this.normalTextColor = color;
		this.pressedTextColor = color;
		this.textView.setTextColor(color);
	}

	/**
	 * The normal color shows now; the pressed color waits for setButtonStatus(true).
	 */
	public void setTextColor(int normalTextColor,int pressedTextColor) {
		this.normalTextColor = normalTextColor;
		this.pressedTextColor = pressedTextColor;
		this.textView.setTextColor(normalTextColor);
	}

	public void setTextSize(float size) {
		this.textView.setTextSize(size);
	}
}
