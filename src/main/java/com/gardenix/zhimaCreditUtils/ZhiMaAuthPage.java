/*
 * Page for binding a user to Zhima credit. It builds a title bar with back and submit buttons,
 * name and ID-number inputs, a notice line and a status overlay, then fetches page info on a
 * background thread. Clicks, ID text changes, overlay events and background work go to helper
 * objects constructed with this page, which call back into the package-private methods here.
 * fillInputs populates the form, showMessage posts a MessageToaster to the page's handler, and
 * startZhimaAuth or startCreditAuth show a spinner and start a worker thread. CreditRequest
 * launches the SDK authorization, and onActivityResult_2 forwards its result to CreditApp.
 */
package com.gardenix.zhimaCreditUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

import java.util.HashMap;
import java.util.Map;
import com.gardenix.yyseller.R;

public class ZhiMaAuthPage extends BasePage{
	private RelativeLayout titleBar;
	private TextView titleView;
	ImageButton backButton;
	LinearLayout formLayout;
	InputItem idInput, nameInput;
	StatusTips statusTips;
	private TextView noticeView;
	TextView submitButton;
	String pendingName, pendingIdNumber;
	ProgressDialog progressDialog;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the page, so work
	 * posted from worker threads runs there.
	 */
	Handler handler = new Handler();

	public ZhiMaAuthPage(Context context) {
		super(context);
		initPid(context);
	}

	/**
	 * Field initializers run after super(context) and before initPid in the constructor body, so
	 * clickListener already exists when initPid attaches it to both buttons.
	 */
	private View.OnClickListener clickListener = new ZhiMaAuthClickListener(this);

	/**
	 * Builds the whole view tree once and ends by starting the page-info fetch; statusTips must
	 * already be added because getPageInfo shows its loading state first.
	 */
	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));

		RelativeLayout.LayoutParams rContentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout contentLayout = new RelativeLayout(context);
		addView(contentLayout, rContentParams);

		RelativeLayout.LayoutParams rTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// The id is what lets the form layout be placed BELOW the title bar.
		titleBar.setId(0x1);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		contentLayout.addView(titleBar, rTitleParams);

		RelativeLayout.LayoutParams rTitleTextParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
		rTitleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("绑定芝麻信用");
		titleBar.addView(titleView, rTitleTextParams);

		RelativeLayout.LayoutParams rBackButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rBackButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rBackButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rBackButtonParams);

		RelativeLayout.LayoutParams rSubmitButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		rSubmitButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rSubmitButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		submitButton = new TextView(context);
		submitButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		// The same grey is passed for both states, so the submit label keeps its color when
		// pressed.
		submitButton.setTextColor(Utils.createColorStateList(0xffbbbbbb, 0xffbbbbbb));
		submitButton.setText("提交");
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		submitButton.setOnClickListener(clickListener);
		titleBar.addView(submitButton, rSubmitButtonParams);

		RelativeLayout.LayoutParams rFormParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rFormParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		rFormParams.topMargin = Utils.getRealPixel2(20);
		formLayout = new LinearLayout(context);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(formLayout, rFormParams);

		LinearLayout.LayoutParams lNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		nameInput = new InputItem(context);
		nameInput.setContentTextSize(13);
		nameInput.setTitleTextSize(13);
		nameInput.setContentTextColor(0xff333333);
		nameInput.setContentHintTextColor(0xff999999);
		formLayout.addView(nameInput, lNameParams);

		LinearLayout.LayoutParams lIdParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		idInput = new InputItem(context);
		idInput.setContentTextSize(13);
		idInput.setTitleTextSize(13);
		idInput.setContentTextColor(0xff333333);
		idInput.setContentHintTextColor(0xff999999);
		formLayout.addView(idInput, lIdParams);
		idInput.setLineVisibility(false);
		// Only the ID field gets a watcher; edits to the name are not observed here.
		idInput.setTextChangedListener(new ZhiMaAuthTextWatcher(this));

		LinearLayout.LayoutParams lNoticeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lNoticeParams.topMargin = Utils.getRealPixel2(16);
		noticeView = new TextView(context);
		noticeView.setGravity(Gravity.CENTER);
		noticeView.setText("请放心,您提交的所有资料只会用于实名认证!");
		noticeView.setTextColor(0xff999999);
		noticeView.setGravity(Gravity.CENTER);
		noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		formLayout.addView(noticeView, lNoticeParams);

		RelativeLayout.LayoutParams rStatusTipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rStatusTipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// Added to the page itself rather than contentLayout, and after it, so the overlay centers
		// over the whole page and draws above the content.
		addView(statusTips, rStatusTipsParams);
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));

		getPageInfo();
	}

	final void showMessage(String msg) {
		// Posting lets worker threads call this; the MessageToaster runs on the handler's thread.
		handler.post(new MessageToaster(this, msg));
	}

	final void fillInputs(String name, String idNumber) {
		InputItemInfo nameInfo = new InputItemInfo();
		nameInfo.hintText = "请输入真实姓名";
		nameInfo.title = "真实姓名";
		nameInfo.inputType = InputType.TYPE_CLASS_TEXT;
		InputItemInfo idInfo = new InputItemInfo();
		idInfo.hintText = "请输入身份证号";
		idInfo.title = "身份证号";
		idInfo.inputType = InputType.TYPE_CLASS_TEXT;
		// Caps the ID field at 18 characters, the longest form personIdValidation accepts.
		idInfo.intputLength = 18;

		// A non-empty value prefills the field and locks it; a null or empty value leaves it
		// editable with only the hint shown.
		if (name != null && name.length() > 0) {
			nameInfo.value = name;
			nameInput.setEditable(false);
		}
		if (idNumber != null && idNumber.length() > 0) {
			idInfo.value = idNumber;
			idInput.setEditable(false);
		}

		nameInput.setItemInfo(nameInfo);
		idInput.setItemInfo(idInfo);
	}
	final void startZhimaAuth(final String url, final String rsaPublickKey, final PageDataInfo.ZhimaAuthInfo authInfo) {
		// Any spinner still open is dismissed first, so at most one dialog is held;
		// ProgressDialog.show both creates and displays a new one.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = ProgressDialog.show(getContext(), "", "正在授权...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		new Thread(new ZhimaAuthPoster(this, url, rsaPublickKey, authInfo)).start();
	}
	/**
	 * The ID number comes first here, the reverse of CreditRequest's argument order, and it is
	 * passed on in that order.
	 */
	final void startCreditAuth(String pendingIdNumber, String pendingName) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "正在授权...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		new Thread(new ZhimaAuthRequester(this, pendingIdNumber, pendingName)).start();
	}

	/**
	 * Accepts 15 digits, 18 digits, or 17 digits followed by an x or X. For example,
	 * "110101199001011234" and "11010119900101123X" both pass. A null text throws.
	 */
	public boolean personIdValidation(String text) {
		String regx = "[0-9]{17}[xX]";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		// matches() requires the whole string to match, so "110101199001011234 " with a trailing
		// space fails all three patterns.
		return text.matches(regx) || text.matches(reg1) || text.matches(regex);
	}

	final void getPageInfo() {
		// The loading state is shown before the thread starts, so the overlay is already up before
		// AuthInfoFetcher can report back.
		statusTips.showLoading();
		new Thread(new AuthInfoFetcher(this)).start();
	}


	public void CreditRequest(String name, String idNumber) {
		Map<String, String> extProperties = new HashMap<String, String>();
		try {
			// The cast sits inside the try, so a page built on a non-Activity context only logs
			// the ClassCastException; extProperties is passed empty.
			CreditAuthHelper.creditAuth((Activity) getContext(), "YOUR_ZHIMA_APP_ID", name, idNumber, extProperties, new ZhimaCreditAuthListener(this));
		} catch (Exception e) {
			PLog.out("anson", "授权调用错误 exception=" + e.toString());
		}
	}
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// Every result goes to the credit SDK, and false is returned whether or not it was
		// handled.
		CreditApp.onActivityResult(requestCode, resultCode, data);
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onRestore() {

	}

	@Override
	public void onClose() {
		Utils.hideInput((Activity)getContext());
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
