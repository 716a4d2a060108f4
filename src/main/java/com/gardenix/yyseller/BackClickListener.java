/*
 * Click handler that fires back-press handling on the Activity the image browser was created with;
 * a non-Activity context fails the cast.
 */
package com.gardenix.yyseller;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ImageBrowserNoTitle browser;
	BackClickListener(ImageBrowserNoTitle imagebrowsernotitle){
		browser=imagebrowsernotitle;
	}
	public void onClick(View v){
		Activity activity = (Activity) browser.getContext();
		activity.onBackPressed();
	}
}
