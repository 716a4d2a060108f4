/*
 * Builds the intro page for binding Zhima credit. It has a header with a centred title and a back
 * button, a centred column with a logo and four bullet rows, and a footer with a bind button. The
 * whole view tree is built once, in the constructor. Both buttons share one
 * ZhiMaPageClickListener, which tells them apart by comparing the clicked view with the backButton
 * and bindButton fields. The remaining lifecycle, key and result hooks take no action of their
 * own.
 */
package com.gardenix.zhimaCreditUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class ZhiMaPage extends BasePage {
    private RelativeLayout headerLayout;
    private TextView titleText;
    private LinearLayout contentLayout;
    /**
     * Package-visible so ZhiMaPageClickListener can compare the clicked view against them.
     */
    ImageButton backButton;
    TextView bindButton;
    /**
     * Field initializers run after super(context) returns but before the constructor body, so this
     * listener already exists when initPid attaches it to both buttons.
     */
    private OnClickListener clickListener = new ZhiMaPageClickListener(this);

    public ZhiMaPage(Context context) {
        super(context);
        initPid(context);
    }

    /**
     * Lays everything out in one full-size RelativeLayout, in order: header, content column, then
     * footer. Every size goes through Utils.getRealPixel2, so the numbers below are in that
     * function's units, not raw pixels.
     */
    private void initPid(Context context) {
        this.setBackgroundColor(getResources().getColor(R.color.fafafa));
        RelativeLayout.LayoutParams rllp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout_main = new RelativeLayout(context);
        this.addView(relativeLayout_main, rllp1);
        RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        rllp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        //nav
        headerLayout = new RelativeLayout(context);
        // Set before the content column's rule reads headerLayout.getId(); otherwise that rule
        // would get View.NO_ID and the column would not sit below the header.
        headerLayout.setId(1);
        headerLayout.setBackgroundResource(R.drawable.title_bg);
        relativeLayout_main.addView(headerLayout, rllp2);
        // The title is 500 units wide and kept to one line; longer text is cut with an ellipsis at
        // the end.
        RelativeLayout.LayoutParams rllp3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
        rllp3.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(getContext());
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("绑定芝麻信用");
        headerLayout.addView(titleText, rllp3);
        RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Aligned to the left edge and centred vertically in the 100-unit header.
        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.nav_btn_back, R.drawable.nav_btn_back_pressed);
        backButton.setOnClickListener(clickListener);
        headerLayout.addView(backButton, rl_lp);
        //content
        RelativeLayout.LayoutParams llp_content = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp_content.addRule(RelativeLayout.BELOW, headerLayout.getId());
        llp_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llp_content.topMargin = Utils.getRealPixel2(20);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_main.addView(contentLayout, llp_content);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 200 units of space above the logo.
        imageViewLayoutParams.topMargin = Utils.getRealPixel2(200);
        imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.zhima_credit);
        contentLayout.addView(imageView, imageViewLayoutParams);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The first bullet sits 79 units under the logo, and each later bullet 35 units under the
        // one before it.
        llp1.topMargin = Utils.getRealPixel2(79);
        ZhiMaItemView picZhiMaItemView1 = new ZhiMaItemView(this, context);
        picZhiMaItemView1.setText("绑定芝麻信用，快速认证，免审核");
        contentLayout.addView(picZhiMaItemView1, llp1);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp2.topMargin = Utils.getRealPixel2(35);
        ZhiMaItemView picZhiMaItemView2 = new ZhiMaItemView(this, context);
        picZhiMaItemView2.setText("显示芝麻信用分，交易安全更可靠");
        contentLayout.addView(picZhiMaItemView2, llp2);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp3.topMargin = Utils.getRealPixel2(35);
        ZhiMaItemView picZhiMaItemView3 = new ZhiMaItemView(this, context);
        picZhiMaItemView3.setText("您提交的所有资料只会用作实名认证");
        contentLayout.addView(picZhiMaItemView3, llp3);
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp4.topMargin = Utils.getRealPixel2(35);
        ZhiMaItemView picZhiMaItemView4 = new ZhiMaItemView(this, context);
        picZhiMaItemView4.setText("芝麻信用认证仅适用于个人认证（非企业）");
        contentLayout.addView(picZhiMaItemView4, llp4);
        //footer
        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setBackgroundColor(0xfffafafa);
        bottomLayout.setId(3);
        relativeLayout_main.addView(bottomLayout, footerLayoutParams);

        // Two shapes with the same corner radius of 15 that differ only in fill colour.
        // Utils.newSelector combines them into the bind button's background.
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setColor(0xff2c2c2c);
        shape1.setCornerRadius(Utils.getRealPixel2(15));
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setColor(0xffaaaaaa);
        shape2.setCornerRadius(Utils.getRealPixel2(15));
        // The button fills the footer's width minus 30 units on each side.
        RelativeLayout.LayoutParams llp5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        llp5.rightMargin = Utils.getRealPixel2(30);
        llp5.leftMargin = Utils.getRealPixel2(30);
        llp5.addRule(RelativeLayout.CENTER_VERTICAL);
        bindButton = new TextView(context);
        bindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        bindButton.setBackgroundDrawable(Utils.newSelector(context, shape1, shape2));
        bindButton.setOnClickListener(clickListener);
        bindButton.setGravity(Gravity.CENTER);
        bindButton.setTextColor(Color.WHITE);
        bindButton.setText("立即绑定");
        bottomLayout.addView(bindButton, llp5);

        // divider line on top of the footer
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        View l = new View(context);
        l.setBackgroundColor(0xffcecece);
        bottomLayout.addView(l, rllp);
    }


    /**
     * Leaves restore empty, and returns false from back, key and activity-result without acting on
     * them.
     */
    @Override
    public void onRestore() {

    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode,
                                      Intent data) {
        return false;
    }

}
