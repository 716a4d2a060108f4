/*
 * STAND-IN for a part of the credit authorisation SDK that no registry serves
 * (com.android.moblie.zmxy.antgroup.creditsdk.ui): the fragment of a native ("coder") SDK page
 * that FragmentNavigator opens when the bundle names one. The stand-in shows nothing.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.support.v4.app.Fragment;

public class CoderFragment extends Fragment {
}
