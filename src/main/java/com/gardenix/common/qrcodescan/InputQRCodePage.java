/*
 * A page, built entirely in code, for entering a numeric check-in code instead of scanning one. It
 * stacks a title bar with a back button, a single-line input that keeps only digits, and a confirm
 * button. Both buttons share one click listener object created with this page. submitNumber shows
 * a loading spinner and starts a thread running QRCodeQueryRunnable with the number. handler,
 * loadingDialog and decodeResultListener stay package-visible for code outside this class.
 */
package com.gardenix.common.qrcodescan;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class InputQRCodePage extends BasePage {

	ImageButton backButton;
	EditText numberInput;
	TextView confirmButton;
	ProgressDialog loadingDialog;
	/**
	 * Bound to the looper of the thread that constructs the page, so runnables posted to it run on
	 * that thread rather than on the query thread.
	 */
	Handler handler = new Handler();
	OnHandleDecodeResultListener decodeResultListener;
	/**
	 * Field initializers run after the superclass constructor and before initPid, so this listener
	 * already exists when the buttons are wired up.
	 */
	private View.OnClickListener clickListener = new InputPageClickListener(this);
	public InputQRCodePage(Context context) {
		super(context);
		initPid(context);
	}
	public InputQRCodePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}
	public InputQRCodePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}
	
	private void initPid(Context context) {
		this.setBackgroundColor(0xffF2F2F2);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		RelativeLayout stitleLayout = new RelativeLayout(context);
		// Ids 1 and 2 let later views be placed with BELOW rules relative to the title bar and the
		// input.
		stitleLayout.setId(1);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View stitleBgView = new View(context);
		stitleBgView.setBackgroundResource(R.drawable.framework_topbar_bg);
		stitleLayout.addView(stitleBgView, rlp);
		// The same params, full width with a fixed height, size both the background view inside
		// the bar and the bar itself on the page.
		this.addView(stitleLayout, rlp);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView stiteView = new TextView(context);
		stiteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		stiteView.setTextColor(0xff333333);
		stiteView.setText("数字密码签到");
		stitleLayout.addView(stiteView, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		stitleLayout.addView(backButton, rlp);
		

		
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setColor(0xffffffff);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		rlp.topMargin = Utils.getRealPixel2(60);
		rlp.leftMargin = Utils.getRealPixel2(60);
		rlp.rightMargin = Utils.getRealPixel2(60);
		rlp.addRule(RelativeLayout.BELOW, stitleLayout.getId());
		numberInput = new EditText(context);
		numberInput.setHint("请输入数字密码");
		numberInput.setGravity(Gravity.CENTER_VERTICAL);
		numberInput.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20));
		numberInput.setCompoundDrawablePadding(Utils.getRealPixel2(20));
		numberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		numberInput.setSingleLine();
		numberInput.setHintTextColor(0xffaaaaaa);
		numberInput.setBackgroundDrawable(gd);
		this.addView(numberInput, rlp);
		
		// Setting the id after addView still works, because RelativeLayout resolves BELOW rules at
		// layout time.
		numberInput.setId(2);
		
		numberInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Java's \d matches only ASCII 0-9, so "12a 3" becomes "123".
				str = str.replaceAll("[^\\d]", "");
				str = str.replaceAll(" ", "");
				// Detaching the watcher stops the replace below from calling afterTextChanged
				// again and looping. It is reattached for later edits.
				numberInput.removeTextChangedListener(this);
				s.replace(0, s.length(), str);
				numberInput.addTextChangedListener(this);
			}
		});
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		rlp.topMargin = Utils.getRealPixel2(20);
		rlp.leftMargin = Utils.getRealPixel2(60);
		rlp.rightMargin = Utils.getRealPixel2(60);
		rlp.addRule(RelativeLayout.BELOW, numberInput.getId());
		confirmButton = new TextView(context);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("确定");
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		GradientDrawable enableBg = new GradientDrawable();
		enableBg.setCornerRadius(Utils.getRealPixel2(10));
		enableBg.setColor(0xff555555);
		GradientDrawable disableBg = new GradientDrawable();
		disableBg.setCornerRadius(Utils.getRealPixel2(10));
		disableBg.setColor(0xffaaaaaa);
		// The background comes from Utils.newSelector, with the dark shape passed first and the
		// light shape second.
		confirmButton.setBackgroundDrawable(Utils.newSelector(getContext(), enableBg, disableBg));
		confirmButton.setOnClickListener(clickListener);
		this.addView(confirmButton, rlp);
	}
	
	void submitNumber(String number) {
		// ProgressDialog.show creates and displays the dialog at once, and the reference is kept
		// in loadingDialog.
		loadingDialog = ProgressDialog.show(getContext(), "", "正在加载...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.show();
        // The query runs on its own thread, so the UI thread stays free while the spinner shows.
        new Thread(new QRCodeQueryRunnable(this, number)).start();
	}
	
	public void setOnHandleDecodeResultListener(OnHandleDecodeResultListener lsn) {
		this.decodeResultListener = lsn;
	}
	
}
