/*
 * Builds the content of an AlertBtmChooseHasTipsDialog: a vertically centered block holding a
 * rounded photo, a tips text and a row of two choice buttons, plus a close button anchored near
 * the bottom. Clicks on the close button and on the choice buttons all go to one
 * ChooseHasTipsClickListener, which reads buttonsLayout, closeButton, dialog and
 * itemChooseListener from this layout. Callers fill the view through the setters, and setChoices
 * decides whether the buttons exist at all.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChooseHasTipsLayout extends RelativeLayout {
    final AlertBtmChooseHasTipsDialog dialog;
    private RoundedImageView photoView;
    private TextView tipsText;
    /**
     * Package-visible so the click listener can map a clicked button to its child index.
     */
    LinearLayout buttonsLayout;
    ImageButton closeButton;
    /**
     * Read at click time, so it may be set before or after setChoices.
     */
    AlertBtmChooseDialog.OnItemChooseListener itemChooseListener;
    private View.OnClickListener clickListener = new ChooseHasTipsClickListener(this);

    public ChooseHasTipsLayout(AlertBtmChooseHasTipsDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        initView(context);
    }

    /**
     * Builds the tree once during construction; the setters below assume these fields exist.
     */
    private void initView(Context context) {
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the content block is vertically centered; the close button row is added to this
        // layout separately.
        dialogLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout contentLayout = new RelativeLayout(this.getContext());
        this.addView(contentLayout, dialogLayoutParams);

        LayoutParams photoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins of 90 units on both sides narrow the photo, and its height wraps the drawable.
        photoLayoutParams.leftMargin = photoLayoutParams.rightMargin = Utils.getRealPixel2(90);

        photoView = new RoundedImageView(this.getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((RoundedImageView)photoView).setCornerRadius(25.0F);
        contentLayout.addView(photoView, photoLayoutParams);
        // Placeholder image until setPhotoResource or setPhoto replaces it.
        photoView.setImageResource(R.drawable.idcard_zheng);
        // Ids 1, 2 and 3 let the RelativeLayout BELOW rules chain photo, tips and buttons; they
        // must stay distinct within contentLayout.
        photoView.setId(1);

        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParams.addRule(RelativeLayout.BELOW, photoView.getId());
        labelLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        labelLayoutParams.topMargin = Utils.getRealPixel2(28);
        labelLayoutParams.leftMargin = labelLayoutParams.rightMargin = Utils.getRealPixel2(40);

        tipsText = new TextView(this.getContext());
        tipsText.setTextColor(0xffffffff);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        contentLayout.addView(tipsText, labelLayoutParams);
        // Default tips, replaced wholesale by setTipsText.
        tipsText.setText(
                "· 手持证件人的五官必须无遮挡，保证头像清晰可见\n" +
                        "· 身份证需要清晰可见，手指不可遮挡身份证信息\n" +
                        "· 所有信息仅做审核使用，我们将严格保护用户隐私");
        tipsText.setId(2);

        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.BELOW, tipsText.getId());
        // 50 scaled units of space separate the tips from the button row.
        linearLayoutParams.topMargin = Utils.getRealPixel2(50);

        buttonsLayout = new LinearLayout(this.getContext());
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(buttonsLayout, linearLayoutParams);
        buttonsLayout.setId(3);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The close row is pinned to the bottom of this layout, independent of the centered block.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);

        LinearLayout closeLinearLayout = new LinearLayout(this.getContext());
        closeLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(closeLinearLayout, layoutParams);


        LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
        // A 60-unit square button lifted 100 units above the bottom edge.
        closeButtonLayoutParams.bottomMargin = Utils.getRealPixel2(100);
        closeButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        closeButton = new ImageButton(this.getContext());
        closeButton.setButtonImage(R.drawable.uploadchosse_close_normal, R.drawable.uploadchosse_close_press);
        closeButton.setOnClickListener(clickListener);
        closeLinearLayout.addView(closeButton, closeButtonLayoutParams);

    }

    public void setPhotoResource(int resId) {
        photoView.setImageResource(resId);
    }

    public void setPhoto(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }


    public void setOnItemChooseListener(AlertBtmChooseDialog.OnItemChooseListener listener) {
        this.itemChooseListener = listener;
    }


    public void setTipsText(String text) {
        tipsText.setText(text);
    }

    // The button labels are fixed; the array only decides whether the buttons are shown.
    public void setChoices(String[] choices) {
        // Clearing first makes repeated calls replace rather than append; a null array leaves the
        // row empty, while any non-null array, even an empty one, yields exactly two buttons.
        buttonsLayout.removeAllViews();
        if (choices != null) {
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            params0.weight = 1;
            // Outer margins of 40 and inner margins of 15 give the two equal-weight buttons the
            // same width with a 30-unit gap between them.
            params0.leftMargin = Utils.getRealPixel2(40);
            params0.rightMargin = Utils.getRealPixel2(15);

            // Added first, so the click listener reports index 0 for this filled button and 1 for
            // the outlined one below.
            LineEdgingButton choiceButton0 = new LineEdgingButton(this.getContext());
            choiceButton0.setInsideColor(0xffff6a5e, 0xffffb4b6);
            choiceButton0.setTextColor(0xffffffff, 0xffffffff);
            choiceButton0.setTextSize(16);
            choiceButton0.setLineWitdth(0);
            choiceButton0.setText("拍照");
            choiceButton0.setRadius(15);
            buttonsLayout.addView(choiceButton0, params0);
            choiceButton0.setOnClickListener(clickListener);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            params1.weight = 1;
            params1.rightMargin = Utils.getRealPixel2(40);
            params1.leftMargin = Utils.getRealPixel2(15);

            LineEdgingButton choiceButton1 = new LineEdgingButton(this.getContext());
            choiceButton1.setInsideColor(0x00ffffff, 0x00ffffff);
            choiceButton1.setTextColor(0xffff6a5e, 0xffffb4b6);
            choiceButton1.setTextSize(16);
            choiceButton1.setLineColor(0xffff6a5e, 0xffffb4b6);
            choiceButton1.setRadius(15);
            choiceButton1.setLineWitdth1(2);
            choiceButton1.setText("选择相册");
            buttonsLayout.addView(choiceButton1, params1);
            choiceButton1 .setOnClickListener(clickListener);

            // The fade_in animation replays on every non-null call, not only the first.
            Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in);
            this.startAnimation(anim);
        }
    }
}
