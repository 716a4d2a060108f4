/*
 * STAND-IN for a part of the credit authorisation SDK that no registry serves
 * (com.android.moblie.zmxy.antgroup.creditsdk.ui): how the SDK's pages are opened and closed;
 * FragmentNavigator implements it. The members FragmentNavigator overrides.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.os.Bundle;

import com.pelrilia.zmxy.mobile.android.container.ui.H5Fragment;

public interface PageNavigator {
	void openPage(Bundle bundle);

	void removeCoderPage(CoderFragment fragment);

	boolean removePage(H5Fragment fragment);
}
