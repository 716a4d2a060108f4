package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

/**
 * Reset password page (page 1250012): phone number, SMS code and the new password. A reset that
 * succeeds logs the account in, the same way as the login page.
 */
public class ResetPasswordPage extends BasePage {
	ImageButton backButton;
	TextView getCodeButton;
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	TextView confirmButton;
	TextView noCodeTextView;
	GradientDrawable confirmNormalDrawable;
	GradientDrawable confirmPressedDrawable;
	ProgressDialog progressDialog;
	OnLoginListener loginListener;
	boolean canGetCode = true;
	Handler handler = new Handler();
	CountDownTimer countDownTimer = new ResetCountDownTimer(this, 60000, 1000);
	private View.OnClickListener clickListener = new ResetPasswordClickListener(this);

	public ResetPasswordPage(Context context) {
		super(context);
		setBackgroundColor(0xfff5f5f5);
		setOnTouchListener(new TouchBlockListener(this));

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundColor(0xffffffff);
		contentLayout.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90)));
		backButton = new ImageButton(context, R.drawable.back_btn_normal, R.drawable.back_btn_selected);
		backButton.setOnClickListener(clickListener);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(backButton, backParams);
		TextView title = new TextView(context);
		title.setText("修改密码");
		title.setTextColor(0xff333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(title, titleParams);

		RelativeLayout phoneRow = new RelativeLayout(context);
		phoneRow.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		rowParams.topMargin = Utils.getRealPixel2(30);
		contentLayout.addView(phoneRow, rowParams);
		phoneEdit = newEdit(context, "手机号");
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneRow.addView(phoneEdit, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		RelativeLayout.LayoutParams codeButtonParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(60));
		codeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeButtonParams.rightMargin = Utils.getRealPixel2(15);
		getCodeButton = new TextView(context);
		getCodeButton.setGravity(Gravity.CENTER);
		getCodeButton.setText("获取验证码");
		getCodeButton.setTextColor(0xffffffff);
		getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		countDownTimer.onFinish();
		getCodeButton.setText("获取验证码");
		getCodeButton.setOnClickListener(clickListener);
		phoneRow.addView(getCodeButton, codeButtonParams);

		codeEdit = newEdit(context, "验证码");
		contentLayout.addView(codeEdit, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90)));
		passwordEdit = newEdit(context, "新密码");
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setFilters(new InputFilter[] { new AsciiInputFilter(this) });
		contentLayout.addView(passwordEdit, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90)));

		confirmNormalDrawable = new GradientDrawable();
		confirmNormalDrawable.setCornerRadius(Utils.getRealPixel2(10));
		confirmNormalDrawable.setColor(0xffff6d4b);
		confirmPressedDrawable = new GradientDrawable();
		confirmPressedDrawable.setCornerRadius(Utils.getRealPixel2(10));
		confirmPressedDrawable.setColor(0xffcccccc);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		confirmParams.topMargin = Utils.getRealPixel2(40);
		confirmParams.leftMargin = Utils.getRealPixel2(30);
		confirmParams.rightMargin = Utils.getRealPixel2(30);
		confirmButton = new TextView(context);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("确定");
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setOnClickListener(clickListener);
		contentLayout.addView(confirmButton, confirmParams);
		passwordEdit.addTextChangedListener(new ButtonStateWatcher(this));
		passwordEdit.setText("");

		LinearLayout.LayoutParams noCodeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		noCodeParams.gravity = Gravity.RIGHT;
		noCodeParams.topMargin = Utils.getRealPixel2(30);
		noCodeParams.rightMargin = Utils.getRealPixel2(30);
		noCodeTextView = new TextView(context);
		noCodeTextView.setText("收不到验证码?");
		noCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		noCodeTextView.setTextColor(Utils.createColorStateList(0xff666666, 0xffcccccc));
		noCodeTextView.setOnClickListener(clickListener);
		contentLayout.addView(noCodeTextView, noCodeParams);
	}

	private EditText newEdit(Context context, String hint) {
		EditText edit = new EditText(context);
		edit.setBackgroundColor(0xffffffff);
		edit.setHint(hint);
		edit.setHintTextColor(0xffaaaaaa);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		edit.setSingleLine();
		edit.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		return edit;
	}

	public void setAccount(String phone) {
		if (phone != null) {
			phoneEdit.setText(phone);
		}
	}

	public void setOnLoginListener(OnLoginListener listener) {
		loginListener = listener;
	}

	void showToast(String message) {
		Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
		toast.show();
	}

	/**
	 * Tells the user what is wrong with the password, if anything.
	 */
	boolean isValidPassword(String pass) {
		if (pass.length() < 6 || pass.length() > 20) {
			showToast("请输入6-20位密码");
			return false;
		}
		return true;
	}

	/**
	 * Asks for a reset code ("reset" 1); the countdown runs once the code is sent, a failure lets
	 * the user ask again.
	 */
	void requestVerifyCode(final String phone) {
		getCodeButton.setText("正在获取...");
		new Thread(new Runnable() {
			public void run() {
				JSONObject params = new JSONObject();
				try {
					params.put("phone", phone);
					params.put("reset", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final ResultMessage result = ServiceUtils.getVerityCode(params);
				handler.post(new Runnable() {
					public void run() {
						if (result != null && result.code == 1) {
							countDownTimer.start();
						} else {
							countDownTimer.onFinish();
							showToast(result != null && result.msg != null && result.msg.length() > 0 ? result.msg : "获取验证码失败");
						}
					}
				});
			}
		}).start();
	}

	void resetPassword(final String phone, final String code, final String pass) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		new Thread(new Runnable() {
			public void run() {
				JSONObject params = new JSONObject();
				try {
					params.put("phone", phone);
					params.put("pwd", pass);
					params.put("verify_code", code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final LoginInfo info = ServiceUtils.resetPWD(params);
				handler.post(new Runnable() {
					public void run() {
						onResetResult(info, phone);
					}
				});
			}
		}).start();
	}

	private void onResetResult(LoginInfo info, String phone) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (info != null && info.code == 1 && info.userId != null && info.userId.length() > 0
				&& info.token != null && info.token.length() > 0) {
			Configure.setLoginUid(info.userId);
			Configure.setLoginToken(info.token);
			Configure.setRefreshToken(info.refreshToken);
			Configure.setLoginTokenExpireIn(info.tokenExp == null ? "" : info.tokenExp);
			Configure.setLoginPhoneNum(phone);
			Configure.saveConfig(getContext());
			showToast("密码修改成功");
			if (loginListener != null) {
				loginListener.onLogin();
			}
		} else if (info != null) {
			showToast(info.msg != null && info.msg.length() > 0 ? info.msg : "修改密码失败");
		} else {
			showToast("修改密码失败，网络异常");
		}
	}

	void showContactDialog() {
		Utils.hideInput((Activity) getContext());
		AlertPage page = new AlertPage(getContext());
		page.setText("联系客服", 16, CallServiceListener.SERVICE_NUMBER, 14);
		page.setPositiveButton("呼叫", new CallServiceListener(this));
		page.setNegativeButton("取消", new ContactCloseListener());
		Main.getInstance().popupPage(page);
	}

	private static class ContactCloseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Main.getInstance().closePopupPage((com.gardenix.framework.IPage) v);
		}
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
		countDownTimer.cancel();
		Utils.hideInput((Activity) getContext());
	}
}
