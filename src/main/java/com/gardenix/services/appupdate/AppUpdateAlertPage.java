/*
 * Builds a modal app-update prompt as a page: a dimmed full-screen background with a centered,
 * rounded white card. The card holds a close button, an icon with title and message text, and an
 * optional positive button. Every constructor builds the same view tree through initPid, after
 * which setText fills the text area and setPositiveButton reveals the button. Both buttons share
 * one click listener built with this page, and back navigation reports a cancel.
 */
package com.gardenix.services.appupdate;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class AppUpdateAlertPage extends BasePage {
    private RelativeLayout contentContainer;
    private ScrollView scrollView;
    private LinearLayout textContainer;
    private RelativeLayout positiveContainer;
    LineEdgingButton positiveButton;
    ImageButton cancelButton;
    /**
     * Created during field initialization, which runs before the constructors call initPid, so the
     * buttons can register it there.
     */
    private View.OnClickListener clickListener = new AlertButtonListener(this);
    /**
     * Set through setOnCancelListener; it may stay null.
     */
    AppUpdateAlertPage.OnUpdateCancelListener cancelListener;
    /**
     * Stored by setPositiveButton even when the text is empty and the button stays hidden.
     */
    View.OnClickListener positiveListener;

    /**
     * Informs the cancel listener before the base back handling, so it runs on every back press
     * while a listener is set.
     */
    @Override
    public boolean onBack() {
        if(this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        }

        return super.onBack();
    }

    public AppUpdateAlertPage(Context context) {
        super(context);
        this.initPid(context);
    }

    public AppUpdateAlertPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPid(context);
    }

    public AppUpdateAlertPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPid(context);
    }

    private void initPid(Context context) {
        // The card width is the screen width less getRealPixel2(200), which leaves a margin of
        // half that on each side once the card is centered.
        int alertWidth = Utils.getScreenW() - Utils.getRealPixel2(200);
        this.setBackgroundColor(-1728053248);
        // The width is fixed and the height wraps content (-2); rule 13 centers the card in the
        // page.
        RelativeLayout.LayoutParams alertParams = new RelativeLayout.LayoutParams(alertWidth, -2);
        alertParams.addRule(13);
        LinearLayout alertView = new LinearLayout(context);
        this.addView(alertView, alertParams);
        alertView.setOrientation(1);
        GradientDrawable background = new GradientDrawable();
        background.setColor(-1);
        background.setCornerRadius((float)Utils.getRealPixel2(12));
        alertView.setBackgroundDrawable(background);
        // The scroll view spans the card width (-1) and wraps its content height (-2).
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
        this.scrollView = new ScrollView(context);
        alertView.addView(this.scrollView, scrollParams);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        this.contentContainer = new RelativeLayout(context);
        this.scrollView.addView(this.contentContainer);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 11 pins the close button to the top-right corner, while the text area starts
        // getRealPixel2(70) down.
        cancelParams.addRule(11);
        this.cancelButton = new ImageButton(context);
        this.cancelButton.setButtonImage(R.drawable.signin_btn_close_normal, R.drawable.signin_btn_close_press);
        this.contentContainer.addView(this.cancelButton, cancelParams);
        this.cancelButton.setOnClickListener(this.clickListener);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, -2);
        textParams.topMargin = Utils.getRealPixel2(70);
        this.textContainer = new LinearLayout(context);
        this.contentContainer.addView(this.textContainer, textParams);
        this.textContainer.setOrientation(1);
        // The id is needed for the rule 3 (below) reference at the next step; without it, the
        // positive row would not be anchored under the text.
        this.textContainer.setId(1);
        // A row height of 140 minus the bottom padding of 60 leaves 80 scaled pixels, matching the
        // button's height below.
        RelativeLayout.LayoutParams positiveContainerParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(140));
        positiveContainerParams.addRule(3, this.textContainer.getId());
        this.positiveContainer = new RelativeLayout(context);
        this.contentContainer.addView(this.positiveContainer, positiveContainerParams);
        this.positiveContainer.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        // The row and the button both start hidden (8); setPositiveButton with text shows them.
        this.positiveContainer.setVisibility(8);
        RelativeLayout.LayoutParams positiveButtonParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(80));
        // The button is inset getRealPixel2(40) on each side, the same inset the text views use.
        positiveButtonParams.leftMargin = positiveButtonParams.rightMargin = Utils.getRealPixel2(40);
        this.positiveButton = new LineEdgingButton(context);
        this.positiveButton.setInsideColor(-38290, -19274);
        this.positiveButton.setTextColor(-1, -1);
        this.positiveButton.setTextSize(16.0F);
        this.positiveButton.setLineWitdth(0);
        this.positiveButton.setText("立即更新");
        this.positiveButton.setRadius(80.0F);
        this.positiveContainer.addView(this.positiveButton, positiveButtonParams);
        this.positiveButton.setOnClickListener(this.clickListener);
        this.positiveButton.setVisibility(8);
    }

    /**
     * 0 shows the close button and 8 removes it from the layout.
     */
    public void setCancelbtnVisible(boolean isShow) {
        if(isShow) {
            this.cancelButton.setVisibility(0);
        } else {
            this.cancelButton.setVisibility(8);
        }

    }

    public void setOnCancelListener(AppUpdateAlertPage.OnUpdateCancelListener l) {
        this.cancelListener = l;
    }

    /**
     * Non-empty text shows the row and the button and replaces the default label. Null or empty
     * text hides only the row, which also hides the button inside it.
     */
    public void setPositiveButton(String text, View.OnClickListener l) {
        this.positiveListener = l;
        if(text != null && text.length() > 0) {
            this.positiveContainer.setVisibility(0);
            this.positiveButton.setVisibility(0);
            this.positiveButton.setText(text);
        } else {
            this.positiveContainer.setVisibility(8);
        }

    }

    public void setText(String title, int titleSize, int titleGravity, String text, int textSize, int textGravity) {
        // Clearing first makes each call replace the icon, texts and spacer rather than append to
        // them.
        this.textContainer.removeAllViews();
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(-2, -2);
        ivParams.gravity = 1;
        ImageView iv = new ImageView(this.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(R.drawable.appupdate_icon);
        this.textContainer.addView(iv, ivParams);
        TextView titleTV = new TextView(this.getContext());
        titleTV.setTextColor(-13421773);
        titleTV.setGravity(titleGravity);
        // Unit 1 is dip, so the sizes scale with screen density.
        titleTV.setTextSize(1, (float)titleSize);
        TextView tv = new TextView(this.getContext());
        tv.setTextColor(-10066330);
        tv.setGravity(textGravity);
        tv.setTextSize(1, (float)textSize);
        tv.setLineSpacing((float)Utils.getRealPixel2(10), 1.0F);
        LinearLayout.LayoutParams params;
        // With both strings, the title sits 35 below the icon and the text 25 below the title.
        // With only one string, it sits 35 below the icon. With neither, only the icon and the
        // spacer remain.
        if(title != null && title.length() > 0 && text != null && text.length() > 0) {
            params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = Utils.getRealPixel2(35);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            titleTV.setText(title);
            this.textContainer.addView(titleTV, params);
            // The message wraps its width and is centered horizontally (gravity 1), while the
            // title spans the full width and aligns by titleGravity.
            params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = 1;
            params.topMargin = Utils.getRealPixel2(25);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            tv.setText(text);
            this.textContainer.addView(tv, params);
        } else if(title != null && title.length() > 0) {
            params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = Utils.getRealPixel2(35);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            titleTV.setText(title);
            this.textContainer.addView(titleTV, params);
        } else if(text != null && text.length() > 0) {
            params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = 1;
            params.topMargin = Utils.getRealPixel2(35);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            tv.setText(text);
            this.textContainer.addView(tv, params);
        }

        // A blank view of getRealPixel2(45) pads the bottom of the text area, whatever was added
        // above it.
        params = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(45));
        View view = new View(this.getContext());
        this.textContainer.addView(view, params);
    }

    public void setText(String title, int titleSize, String text, int textSize) {
        // Gravity 1 centers both texts horizontally.
        this.setText(title, titleSize, 1, text, textSize, 1);
    }

    public void setText(String title, String text) {
        // The default sizes are a 16 dip title and a 13 dip message.
        this.setText(title, 16, text, 13);
    }

	/**
	 * onCancel receives this page when the user goes back.
	 */
	public interface OnUpdateCancelListener {
	    void onCancel(View view);
	}
}
