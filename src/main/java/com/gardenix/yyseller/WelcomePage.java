/*
 * Full-screen welcome page: a FrameLayout holding one WelcomeImageView, with IPage lifecycle hooks
 * that do nothing.
 */
package com.gardenix.yyseller;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;

public class WelcomePage extends FrameLayout implements IPage{

	public WelcomePage(Context context) {
		super(context);
		initViews(context);
	}

	public WelcomePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public WelcomePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Each constructor calls this once, so the page holds exactly one image view, which fills the
	 * parent and is anchored at the top.
	 */
	protected void initViews(Context context){
		WelcomeImageView imageView = new WelcomeImageView(this, context);
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lParams.gravity = Gravity.TOP;
		// narrow (tall) screens get the long image
		if (((float)Utils.getScreenW() / Utils.getScreenH()) < (480f/827f)) {
			imageView.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.welcome_image_long));
		} else {
			imageView.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.welcome_image));
		}
		addView(imageView, lParams);
	}
	
	@Override
	public void onClose() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public Object callMethod(String methodName, Object... args) {
		// No method names are handled, so every call returns null.
		return null;
	}

	@Override
	public boolean onBack() {
		// The back, key and activity-result hooks all return false and take no action.
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
