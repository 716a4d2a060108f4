/*
 * STAND-IN for a part of the credit authorisation SDK's H5 container that no registry serves
 * (com.pelrilia.zmxy.mobile.android.container.ui): the fragment that shows one H5 page of the
 * SDK, which FragmentNavigator stacks. The stand-in shows nothing (there is no credit service).
 */
package com.pelrilia.zmxy.mobile.android.container.ui;

import android.support.v4.app.Fragment;

public class H5Fragment extends Fragment {
}
