package com.gardenix.common.clip;

import android.content.Context;

import com.gardenix.framework.BasePage;

public class ClipPage extends BasePage {
	public ClipPage(Context context) { super(context); }
	public interface OnClipListener {}
}
