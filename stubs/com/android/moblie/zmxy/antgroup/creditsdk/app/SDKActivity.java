/*
 * STAND-IN for the credit authorisation SDK (com.android.moblie.zmxy.antgroup.creditsdk), which no
 * registry serves: the activity that hosts the SDK's pages (FragmentNavigator adds them to the
 * container view 1987). The stand-in's CreditApp never starts it; it only gives that container
 * and ends with RESULT_CANCELED when the user leaves it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class SDKActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(1987);
		setContentView(container);
		setResult(RESULT_CANCELED);
	}
}
