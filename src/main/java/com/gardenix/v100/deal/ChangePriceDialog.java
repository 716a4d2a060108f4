/*
 * Collects a new price and a required reason for one order in a modal dialog. Constructing
 * ChangePriceDialog builds the content view, wires the buttons and shows the dialog at once with
 * confirm disabled. A text watcher shared by both inputs decides when confirm becomes usable.
 * setPrice fills the fields after the dialog is already up. The confirm handler receives the
 * dialog, which holds both the content view and the listener set through setChangePriceListener.
 */
package com.gardenix.v100.deal;

import android.content.Context;

import com.gardenix.ctrls.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardenix.utils.Utils;

public class ChangePriceDialog {
	AlertDialog alertDialog;
	ChangePriceDialog.ChangePriceContentView contentView;
	ChangePriceDialog.OnChangePriceListener changeListener;

	public ChangePriceDialog(Context context) {
		this.initViews(context);
	}

	/**
	 * The dialog is shown before this method returns, so callers set the price and the listener on
	 * a dialog that is already visible.
	 */
	private void initViews(Context context) {
		this.alertDialog = new AlertDialog(context);
		
		this.contentView = new ChangePriceDialog.ChangePriceContentView(this, context);
		this.alertDialog.setContentView(contentView);
		this.alertDialog.setNegativeButton("取消", null);
		this.alertDialog.setPositiveButton("确定", new PriceConfirmClickListener(this, context));
		this.alertDialog.setPositiveButtonEnabled(false);

		this.alertDialog.show();
	}

	public void setChangePriceListener(ChangePriceDialog.OnChangePriceListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Passes the values through unchanged, so any currency sign must already be part of
	 * oringinalPrice.
	 */
	public void setPrice(String oringinalPrice, String newPrice) {
		if (contentView != null) {
			contentView.setPrice(oringinalPrice, newPrice);
		}
	}

	public static class ChangePriceContentView extends LinearLayout {
	    private TextView originalPriceView;
	    EditText newPriceEdit;
	    EditText reasonEdit;
	    /**
	     * The watcher is created in a field initializer, which runs before this field is assigned
	     * in the constructor.
	     */
	    final ChangePriceDialog dialog;
    
	    // Enables the confirm button only when both price and reason are filled in
	    private TextWatcher textWatcher = new PriceInputWatcher(this);
    
	    public ChangePriceContentView(ChangePriceDialog dialog, Context context) {
	        super(context);
	        this.dialog = dialog;
	        initViews(context);
	    }
    
	    /**
	     * Builds a row with the original price at the left and the new-price box at the right,
	     * with its label placed left of the box; below it come the reason label and a four-line
	     * reason box.
	     */
	    private void initViews(Context context) {
	        this.setOrientation(LinearLayout.VERTICAL);
        
	        LayoutParams lp5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lp5.topMargin = Utils.getRealPixel2(30);
	        lp5.leftMargin = Utils.getRealPixel2(45);
	        RelativeLayout temp = new RelativeLayout(context);
	        this.addView(temp, lp5);
        
	        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        lp7.addRule(RelativeLayout.CENTER_VERTICAL);
	        originalPriceView = new TextView(context);
	        originalPriceView.setText("原价:￥");
	        originalPriceView.setTextColor(0xff333333);
	        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	        originalPriceView.setSingleLine();
	        originalPriceView.setMaxWidth(Utils.getRealPixel2(280));
	        temp.addView(originalPriceView, lp7);
        
	        GradientDrawable bgDrawable = new GradientDrawable();
	        bgDrawable.setCornerRadius(Utils.getRealPixel2(5));
	        bgDrawable.setStroke(1, 0xffaaaaaa);
	        bgDrawable.setColor(0xfffafafa);
        
	        lp7 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(45));
	        lp7.rightMargin = Utils.getRealPixel2(50);
	        lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        lp7.addRule(RelativeLayout.CENTER_VERTICAL);
	        newPriceEdit = new EditText(context);
	        newPriceEdit.setSingleLine();
	        // The id is needed so that the label added below can be placed LEFT_OF this box.
	        newPriceEdit.setId(3);
	        newPriceEdit.setPadding(Utils.getRealPixel2(8), Utils.getRealPixel2(5), Utils.getRealPixel2(8), Utils.getRealPixel2(5));
	        newPriceEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	        // Number input with the decimal flag, so the keyboard allows digits and a decimal
	        // point but no sign.
	        newPriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	        newPriceEdit.setTextColor(0xff333333);
	        // Both edit boxes share one watcher, so a change to either one re-evaluates the
	        // confirm button.
	        newPriceEdit.addTextChangedListener(textWatcher);
	        newPriceEdit.setBackgroundDrawable(bgDrawable);
	        temp.addView(newPriceEdit, lp7);
        
	        lp7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lp7.addRule(RelativeLayout.CENTER_VERTICAL);
	        lp7.addRule(RelativeLayout.LEFT_OF, newPriceEdit.getId());
	        TextView temp2 = new TextView(context);
	        temp2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	        temp2.setText("现价:￥");
	        temp2.setTextColor(0xff333333);
	        temp.addView(temp2, lp7);
        
	        lp5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lp5.topMargin = Utils.getRealPixel2(15);
	        lp5.leftMargin = Utils.getRealPixel2(45);
	        TextView reasonHintTextView = new TextView(context);
	        reasonHintTextView.setText("改价说明(必填):");
	        reasonHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	        reasonHintTextView.setTextColor(0xff333333);
	        this.addView(reasonHintTextView, lp5);
        
	        GradientDrawable bgDrawable2 = new GradientDrawable();
	        bgDrawable2.setCornerRadius(Utils.getRealPixel2(10));
	        bgDrawable2.setStroke(1, 0xffaaaaaa);
	        bgDrawable2.setColor(0xfffafafa);
        
	        lp5 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	        lp5.topMargin = Utils.getRealPixel2(10);
	        lp5.leftMargin = Utils.getRealPixel2(50);
	        lp5.rightMargin = Utils.getRealPixel2(50);
	        lp5.bottomMargin = Utils.getRealPixel2(30);
	        reasonEdit = new EditText(context);
	        reasonEdit.setGravity(Gravity.TOP | Gravity.LEFT);
	        reasonEdit.setPadding(Utils.getRealPixel2(8), Utils.getRealPixel2(8), Utils.getRealPixel2(8), Utils.getRealPixel2(8));
	        reasonEdit.setHint("请输入和买家协商改价的原因，如具体服务内容调整、优惠折扣等。");
	        reasonEdit.setHintTextColor(0xffaaaaaa);
	        reasonEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
	        reasonEdit.setBackgroundDrawable(bgDrawable2);
	        // Equal minimum and maximum line counts keep the box at a fixed height of four lines.
	        reasonEdit.setMaxLines(4);
	        reasonEdit.setMinLines(4);
	        reasonEdit.addTextChangedListener(textWatcher);
	        this.addView(reasonEdit, lp5);
	    }
    
	    /**
	     * Returns the raw text, which may be empty; no number parsing happens here.
	     */
	    public String getNewPrice() {
	        return newPriceEdit.getText().toString();
	    }
    
	    public String getReason() {
	        return reasonEdit.getText().toString();
	    }
    
	    /**
	     * A null price is shown as an empty value. newPrice goes into the edit box only when it
	     * differs from price: setPrice("50", "45") shows "原价:50" with 45 filled in, while
	     * setPrice("50", "50") leaves the box empty. Setting the text fires the shared watcher.
	     */
	    public void setPrice(String price, String newPrice) {
	        if(price == null) {
	            price = "";
	        }
	        this.originalPriceView.setText("原价:" + price);
	        if (!price.equals(newPrice)) {
	            this.newPriceEdit.setText(newPrice);
	        }
	    }
    
	}

	/**
	 * Receives the two raw strings from the edit boxes, without parsing.
	 */
	public interface OnChangePriceListener {
	    public void onChange(String price, String reason);
	}
}
