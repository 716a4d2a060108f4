/*
 * Builds a phone-number registration screen entirely in code: a phone field with a "get code"
 * button, a code field, a register button, an agreement toggle and a "can't get code" link. Every
 * clickable view shares one RegisterClickListener, which calls back into this page's
 * package-private methods. Network steps run on new threads through SendVerifyCodeTask,
 * CheckVerifyCodeTask and RegisterTask, each handed this page. A spinner dialog is kept in a field
 * and replaced on each request. The phone, code, password and inviteCode fields feed submit(), so
 * they must hold values before it is called.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

public class RegisterPage extends BasePage {
	private LinearLayout contentLayout;
	TextView getCodeButton;
	EditText phoneEdit;
	EditText codeEdit;
	TextView registerButton;
    OnLoginListener loginListener;
    IconButton agreeButton;
    TextView agreementText;
    TextView missingCodeText;
    ProgressDialog progressDialog;
    
    /**
     * Handler() binds to the Looper of the thread that constructs the page, so posts through it
     * run on that thread.
     */
    Handler handler = new Handler();
    
    GradientDrawable bgNormal, bgPressed, bgDisabled;
    
    /**
     * Within this class these are only read, by submit(); they must be assigned elsewhere before a
     * registration is sent.
     */
    String phone, code, password;
    private String inviteCode;
    
    boolean canSendCode = true;
    
    /**
     * The total is 60000 ms with a 1000 ms interval, giving a 60-second countdown that ticks once
     * per second. The timer receives this page during field initialisation, before the constructor
     * body runs.
     */
    CountDownTimer countDownTimer = new RegisterCountDownTimer(this, 60000, 1000);
	ImageButton backButton;
	
	public RegisterPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * Builds the view tree top-down. A FrameLayout fills the page and holds a vertical
	 * contentLayout. The order of the addView calls fixes the on-screen order: logo, title, input
	 * form, register button, then the agreement row.
	 */
	private void initPid(Context context) {
		RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		FrameLayout pLayout = new FrameLayout(context);
		this.addView(pLayout, pLayoutParams);
		
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		pLayout.addView(contentLayout);
		contentLayout.setId(2);
		
		contentLayout.setBackgroundResource(R.drawable.login_bg);
		
		
		LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		logoLayoutParams.topMargin = Utils.getRealPixel2(160);
		logoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView logoView = new ImageView(context);
        logoView.setImageResource(R.drawable.login_icon);
        contentLayout.addView(logoView, logoLayoutParams);
		
        
		LinearLayout.LayoutParams loginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loginLayoutParams.topMargin = Utils.getRealPixel2(25);
		loginLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		TextView loginText = new TextView(context);
		loginText.setTextColor(0xffffffff);
		loginText.setTextSize(16);
		loginText.setText("星辰小铺");
		contentLayout.addView(loginText, loginLayoutParams);
        
		
		LinearLayout.LayoutParams formLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		formLayoutParams.topMargin = Utils.getRealPixel2(45);
		formLayoutParams.leftMargin = Utils.getRealPixel2(80);
		formLayoutParams.rightMargin = Utils.getRealPixel2(80);
		RelativeLayout formLayout = new RelativeLayout(context);
		contentLayout.addView(formLayout, formLayoutParams);
		
		// The height is two input rows of getRealPixel2(90) plus the 1-pixel divider, so the
		// rounded white box sits behind both edits.
		RelativeLayout.LayoutParams borderLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(180) + 1);
		View borderView = new View(context);
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(Utils.getRealPixel2(10));
		shape.setColor(0xffffffff);
		borderView.setBackgroundDrawable(shape);
		formLayout.addView(borderView, borderLayoutParams);
		
		// inputLayout is added to the same RelativeLayout after borderView, with no position
		// rules, so both sit at the top-left and the inputs draw over the white box.
		RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout inputLayout = new LinearLayout(context);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		formLayout.addView(inputLayout, inputLayoutParams);
		
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		RelativeLayout phoneLayout = new RelativeLayout(context);
		inputLayout.addView(phoneLayout, phoneLayoutParams);
		
		RelativeLayout.LayoutParams phoneEditLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		phoneEdit = new EditText(context);
		// Removing the default background drops the EditText's own frame, so the field blends into
		// the shared white box.
		phoneEdit.setBackgroundDrawable(null);
		phoneEdit.setHint("手机号");
		phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
		// TYPE_CLASS_NUMBER makes the soft keyboard offer digits for the phone number.
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.setTextSize(14);
		phoneEdit.setSingleLine();
		phoneEdit.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25));
		phoneEdit.setHintTextColor(0xffaaaaaa);
		phoneLayout.addView(phoneEdit, phoneEditLayoutParams);
		
		// phoneEdit fills the whole row, so this button, aligned right and centred vertically, is
		// drawn over the edit's right end.
		RelativeLayout.LayoutParams codeButtonLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(60));
		codeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeButtonLayoutParams.rightMargin = Utils.getRealPixel2(15);
		
		
		getCodeButton = new TextView(context);
		getCodeButton.setGravity(Gravity.CENTER);
		getCodeButton.setText("获取验证码");
		getCodeButton.setTextColor(0xffffffff);
		getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		GradientDrawable codeBgNormal = new GradientDrawable();
		codeBgNormal.setCornerRadius(Utils.getRealPixel2(10));
		codeBgNormal.setColor(0xff555555);
		GradientDrawable codeBgPressed = new GradientDrawable();
		codeBgPressed.setCornerRadius(Utils.getRealPixel2(10));
		codeBgPressed.setColor(0xffaaaaaa);
		getCodeButton.setBackgroundDrawable(Utils.newSelector(context, codeBgNormal, codeBgPressed));
		// clickListener is declared further down, but field initialisers run before the
		// constructor body, so it is already set here.
		getCodeButton.setOnClickListener(clickListener);
		phoneLayout.addView(getCodeButton, codeButtonLayoutParams);
		
		LinearLayout.LayoutParams line2LayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		View line2View = new View(context);
		line2View.setBackgroundColor(0xffeeeeee);
		inputLayout.addView(line2View, line2LayoutParams);
		
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		codeEdit = new EditText(context);
		codeEdit.setHint("验证码");
		codeEdit.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
		codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		codeEdit.setSingleLine();
		codeEdit.setHintTextColor(0xffaaaaaa);
		codeEdit.setBackgroundDrawable(null);
		inputLayout.addView(codeEdit, codeLayoutParams);
		
		LinearLayout.LayoutParams registerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		registerLayoutParams.topMargin = Utils.getRealPixel2(30);
		registerLayoutParams.leftMargin = Utils.getRealPixel2(80);
		registerLayoutParams.rightMargin = Utils.getRealPixel2(80);
		registerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		registerButton = new TextView(context);
		registerButton.setGravity(Gravity.CENTER);
		registerButton.setText("手机号一键注册");
		registerButton.setTextColor(0xff666666);
		registerButton.setGravity(Gravity.CENTER);
		registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        bgNormal = new GradientDrawable();
        bgNormal.setCornerRadius(Utils.getRealPixel2(10));
		bgNormal.setColor(0xffffffff);
        
        bgPressed = new GradientDrawable();
        bgPressed.setCornerRadius(Utils.getRealPixel2(10));
        bgPressed.setColor(0xffdddddd);
        
        bgDisabled = new GradientDrawable();
        bgDisabled.setCornerRadius(Utils.getRealPixel2(10));
        bgDisabled.setColor(0xffcccccc);
        registerButton.setOnClickListener(clickListener);
		contentLayout.addView(registerButton, registerLayoutParams);
		
		// The selector gets only bgNormal and bgPressed. bgDisabled stays in its field.
		registerButton.setBackgroundDrawable(Utils.newSelector(getContext(), bgNormal, bgPressed));
		
		LinearLayout.LayoutParams agreementLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreementLayoutParams.topMargin = Utils.getRealPixel2(45);
		agreementLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		agreementLayoutParams.leftMargin = Utils.getRealPixel2(80);
		agreementLayoutParams.rightMargin = Utils.getRealPixel2(80);
		RelativeLayout agreementLayout = new RelativeLayout(context);
		contentLayout.addView(agreementLayout, agreementLayoutParams);
		
		RelativeLayout.LayoutParams agreeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LinearLayout agreeLayout = new LinearLayout(context);
		agreeLayout.setId(3);
		// The whole row is clickable, and its icon and text also get the same listener, so a tap
		// on any of them reaches RegisterClickListener.
		agreeLayout.setOnClickListener(clickListener);
		agreementLayout.addView(agreeLayout, agreeLayoutParams);
		
		LinearLayout.LayoutParams iconBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreeButton = new IconButton(getContext());
        // The same image is used for both states, so the icon does not show the checked state.
        // That state lives only in the tag.
        agreeButton.setButtonImage(R.drawable.framework_icon_checked, R.drawable.framework_icon_checked);
        agreeButton.setText("同意");
        agreeButton.setTextColor(Utils.createColorStateList(0xffffffff, 0xffcccccc));
        agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        agreeButton.setBackgroundColor(Color.TRANSPARENT);
        agreeButton.setSpace(Utils.getRealPixel2(16));
        agreeLayout.addView(agreeButton, iconBtnParams);
        agreeButton.setOnClickListener(clickListener);
        agreeButton.setTag(true);//default as checked
        
        
        LinearLayout.LayoutParams agreementTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        agreementText = new TextView(context);
        agreementText.setText("《用户许可协议》");
        agreementText.setTextColor(Utils.createColorStateList(0xffffffff, 0xffcccccc));
        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        agreeLayout.addView(agreementText, agreementTextParams);
        agreementText.setOnClickListener(clickListener);
        
        RelativeLayout.LayoutParams missingCodeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        missingCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        missingCodeText = new TextView(context);
        missingCodeText.setText("收不到验证码?");
        missingCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        missingCodeText.setOnClickListener(clickListener);
        missingCodeText.setTextColor(Utils.createColorStateList(0xffffffff, 0xffcccccc));
        agreementLayout.addView(missingCodeText, missingCodeParams);
		
		// Attaches a fresh statistics info object through BasePage.
		setTongJiInfo(new TongjiModeInfo());
	}
	
	/**
	 * One listener instance serves every clickable view. It is given this page so it can reach the
	 * package-private methods below.
	 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);
	
	/**
	 * The label changes at once on the calling thread, and the request then runs on a new thread.
	 * The task keeps a reference to this page.
	 */
	void requestVerifyCode(String phone) {
		getCodeButton.setText("正在获取...");
		new Thread(new SendVerifyCodeTask(this, phone)).start();
	}
	
	/**
	 * An existing dialog is dismissed and dropped first, so the field always points at the one
	 * spinner on screen. The new dialog stays up until other code dismisses it through
	 * progressDialog.
	 */
	final void login(String phone, String password) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		new Thread(new CheckVerifyCodeTask(this, phone, password)).start();
	}
	
    /**
     * Uses the same single-dialog pattern as login. The parameter order is (phone, verifyCode,
     * password, rcode), but RegisterTask receives (phone, password, verifyCode, rcode).
     */
    private void register(String phone, String verifyCode, String password, String rcode) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        
        new Thread(new RegisterTask(this, phone, password, verifyCode, rcode)).start();
    }
	
    /**
     * A missing tag or a false tag counts as not agreed. A tag that is not a Boolean would throw
     * ClassCastException at the cast.
     */
    final boolean isAgreed() {
        Object tag = agreeButton.getTag();
        if(tag == null || !(Boolean) tag) {
            return  false;
        }
        return true;
    }
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * The listener is told about the cancel only when one has been set. The return value is false
	 * either way.
	 */
	@Override
	public boolean onBack() {
	    if(loginListener != null) {
	        loginListener.onCancel();
	    }
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public void onClose() {
		// The cast requires the page's Context to be an Activity; otherwise it throws
		// ClassCastException. The soft keyboard is hidden on close.
		Activity activity = (Activity) getContext();
		Utils.hideInput(activity);
		
	}

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }
    
    public void setOnLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }
    
    /**
     * The keyboard is hidden first so it does not cover the popup. Both buttons get listeners that
     * hold this page, and the AlertPage is shown through the Main singleton's popupPage.
     */
    final void showContactService() {
        Activity activity = (Activity) getContext();
        Utils.hideInput(activity);
        AlertPage page = new AlertPage(getContext());
        page.setText("联系客服", 16, "1234-56-7890", 14);
        page.setPositiveButton("呼叫", new CallServiceListener(this));
        page.setNegativeButton("取消", new PopupCloseListener(this));
        Main.getInstance_2().popupPage(page);
    }
    
    /**
     * The password page reports back through PasswordListener, which holds this page.
     */
    final void showPasswordInput() {
        InputPasswordPage page = new InputPasswordPage(getContext());
        page.setOnGetPasswordListener(new PasswordListener(this));
        Main.getInstance_2().popupPage(page);
    }
    
    /**
     * Sends whatever the four fields hold at call time. A null field is passed on to RegisterTask
     * unchanged.
     */
    final void submit() {
        register(phone, code, password, inviteCode);
    }
    
    /**
     * A value of -1 for either id means no drawable for that state. StateListDrawable picks the
     * first state set that matches, so order matters. An enabled, checked view gets the pressed
     * drawable, an enabled one gets normal, and the empty set matches anything else. For example,
     * a disabled view skips the first two sets and falls back to normal.
     */
    public StateListDrawable newSelector(Context context, int idNormal, int idPressed) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        // View checked
        bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, pressed);
        // View enabled
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        // View normal
        bg.addState(new int[] {}, normal);
        return bg;
    }
}
