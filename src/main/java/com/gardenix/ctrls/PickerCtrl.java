package com.gardenix.ctrls;

import android.content.Context;
import android.view.View;

public class PickerCtrl extends View {
	public PickerCtrl(Context context) { super(context); }
}
