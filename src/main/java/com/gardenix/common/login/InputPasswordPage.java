package com.gardenix.common.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

/**
 * Popup that asks for the new account's password and hands it to its listener.
 */
public class InputPasswordPage extends BasePage {
	public interface OnGetPasswordListener {
		public void onGetPass(String password);
	}

	EditText passwordEdit;
	TextView confirmButton;
	private OnGetPasswordListener listener;

	public InputPasswordPage(Context context) {
		super(context);
		setBackgroundColor(0xcc000000);
		setOnClickListener(null);

		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(Utils.getRealPixel2(10));
		shape.setColor(0xffffffff);
		box.setBackgroundDrawable(shape);
		RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		boxParams.leftMargin = Utils.getRealPixel2(60);
		boxParams.rightMargin = Utils.getRealPixel2(60);
		addView(box, boxParams);

		TextView title = new TextView(context);
		title.setText("设置密码");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(0xff333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		box.addView(title, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90)));

		passwordEdit = new EditText(context);
		passwordEdit.setHint("密码");
		passwordEdit.setSingleLine();
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		editParams.leftMargin = Utils.getRealPixel2(30);
		editParams.rightMargin = Utils.getRealPixel2(30);
		box.addView(passwordEdit, editParams);

		confirmButton = new TextView(context);
		confirmButton.setText("确定");
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(0xff333333);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setBackgroundDrawable(Utils.newSelector(context, new GradientDrawable(), newPressed()));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = passwordEdit.getText().toString();
				if (password.length() == 0) {
					Toast.makeText(getContext(), "请填写密码", Toast.LENGTH_SHORT).show();
					return;
				}
				Main.getInstance().closePopupPage(InputPasswordPage.this);
				if (listener != null) {
					listener.onGetPass(password);
				}
			}
		});
		box.addView(confirmButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90)));
	}

	private static GradientDrawable newPressed() {
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(0xffdddddd);
		return pressed;
	}

	public void setOnGetPasswordListener(OnGetPasswordListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClose() {
		Utils.hideInput((Activity) getContext());
	}
}
