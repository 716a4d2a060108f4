package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

/**
 * Login page (page 17): phone number and password, with the ways to register and to reset the
 * password. The request runs on a worker thread; the result comes back through the handler.
 */
public class LoginPage extends BasePage {
	EditText phoneEdit;
	EditText passwordEdit;
	TextView loginButton;
	TextView registerText;
	TextView forgetText;
	ProgressDialog progressDialog;
	OnLoginListener loginListener;

	Handler handler = new Handler();

	public LoginPage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundResource(R.drawable.login_bg);
		addView(contentLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoParams.topMargin = Utils.getRealPixel2(160);
		logoParams.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView logoView = new ImageView(context);
		logoView.setImageResource(R.drawable.login_icon);
		contentLayout.addView(logoView, logoParams);

		LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		formParams.topMargin = Utils.getRealPixel2(70);
		formParams.leftMargin = Utils.getRealPixel2(80);
		formParams.rightMargin = Utils.getRealPixel2(80);
		LinearLayout formLayout = new LinearLayout(context);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(Utils.getRealPixel2(10));
		shape.setColor(0xffffffff);
		formLayout.setBackgroundDrawable(shape);
		contentLayout.addView(formLayout, formParams);

		phoneEdit = newEdit(context, formLayout, R.drawable.login_account_icon, "手机号");
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		View line = new View(context);
		line.setBackgroundColor(0xffeeeeee);
		formLayout.addView(line, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		passwordEdit = newEdit(context, formLayout, R.drawable.login_password_icon, "密码");
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		loginParams.topMargin = Utils.getRealPixel2(30);
		loginParams.leftMargin = Utils.getRealPixel2(80);
		loginParams.rightMargin = Utils.getRealPixel2(80);
		loginButton = new TextView(context);
		loginButton.setGravity(Gravity.CENTER);
		loginButton.setText("登录");
		loginButton.setTextColor(0xff666666);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		GradientDrawable bgNormal = new GradientDrawable();
		bgNormal.setCornerRadius(Utils.getRealPixel2(10));
		bgNormal.setColor(0xffffffff);
		GradientDrawable bgPressed = new GradientDrawable();
		bgPressed.setCornerRadius(Utils.getRealPixel2(10));
		bgPressed.setColor(0xffdddddd);
		loginButton.setBackgroundDrawable(Utils.newSelector(context, bgNormal, bgPressed));
		loginButton.setOnClickListener(clickListener);
		contentLayout.addView(loginButton, loginParams);

		RelativeLayout.LayoutParams linksParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout linksLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams linksLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		linksLayoutParams.topMargin = Utils.getRealPixel2(40);
		linksLayoutParams.leftMargin = Utils.getRealPixel2(80);
		linksLayoutParams.rightMargin = Utils.getRealPixel2(80);
		contentLayout.addView(linksLayout, linksLayoutParams);
		registerText = newLink(context, "注册");
		linksLayout.addView(registerText, linksParams);
		RelativeLayout.LayoutParams forgetParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forgetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgetText = newLink(context, "忘记密码?");
		linksLayout.addView(forgetText, forgetParams);

		setTongJiInfo(new TongjiModeInfo());
	}

	private EditText newEdit(Context context, LinearLayout parent, int iconId, String hint) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		parent.addView(row, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90)));
		ImageView icon = new ImageView(context);
		icon.setImageResource(iconId);
		row.addView(icon);
		EditText edit = new EditText(context);
		edit.setBackgroundDrawable(null);
		edit.setHint(hint);
		edit.setHintTextColor(0xffaaaaaa);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		edit.setSingleLine();
		edit.setPadding(Utils.getRealPixel2(20), 0, 0, 0);
		row.addView(edit, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return edit;
	}

	private TextView newLink(Context context, String text) {
		TextView link = new TextView(context);
		link.setText(text);
		link.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		link.setTextColor(Utils.createColorStateList(0xffffffff, 0xffcccccc));
		link.setOnClickListener(clickListener);
		return link;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == loginButton) {
				String phone = phoneEdit.getText().toString().trim().replace(" ", "");
				String password = passwordEdit.getText().toString();
				if (phone.length() == 0) {
					showToast("请正确填写手机号码");
				} else if (password.length() == 0) {
					showToast("请填写密码");
				} else {
					login(phone, password);
				}
			} else if (v == registerText) {
				RegisterPage page = new RegisterPage(getContext());
				page.setOnLoginListener(loginListener);
				Main.getInstance().popupPage(page);
			} else if (v == forgetText) {
				ResetPasswordPage page = (ResetPasswordPage) PageLoader.loadPage(PageLoader.PAGE_RESETPSW, getContext());
				page.setAccount(phoneEdit.getText().toString().trim());
				page.setOnLoginListener(loginListener);
				Main.getInstance().popupPage(page);
			}
		}
	};

	void showToast(String message) {
		Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
		toast.show();
	}

	/**
	 * Any dialog still on screen is replaced, so only one progress dialog is ever kept.
	 */
	void login(String phone, String password) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		new Thread(new LoginRequestTask(this, phone, password)).start();
	}

	public void setPhoneNum(String phone) {
		if (phone != null) {
			phoneEdit.setText(phone);
		}
	}

	public void setOnLoginListener(OnLoginListener listener) {
		loginListener = listener;
	}

	@Override
	public boolean onBack() {
		if (loginListener != null) {
			loginListener.onCancel();
		}
		return false;
	}

	@Override
	public void onClose() {
		Utils.hideInput((Activity) getContext());
	}
}
