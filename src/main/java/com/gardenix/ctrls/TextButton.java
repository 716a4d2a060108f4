package com.gardenix.ctrls;

import android.content.Context;
import android.view.View;

public class TextButton extends View {
	public TextButton(Context context) { super(context); }
}
