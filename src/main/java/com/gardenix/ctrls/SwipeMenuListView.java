package com.gardenix.ctrls;

import android.content.Context;
import android.view.View;

public class SwipeMenuListView extends View {
	public SwipeMenuListView(Context context) { super(context); }
}
