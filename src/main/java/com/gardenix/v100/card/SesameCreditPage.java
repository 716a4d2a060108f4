/*
 * Shows a modal credit gauge over a dimmed backdrop. A centred container holds a white rounded
 * card, a close button pinned to its top-right corner, and a SesameCreditView placed 70 px below
 * the top. setSesameVaule passes a score to the gauge, which animates to it.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class SesameCreditPage extends BasePage {
    private RelativeLayout container;
    private ImageView closeButton;
    SesameCreditView creditView;
    private GradientDrawable cardBackground;
    View cardView;

    public SesameCreditPage(Context context) {
        super(context);
        initPid(context);
    }

    private void initPid(Context context) {
        // 0x99 alpha makes the backdrop a roughly 60% opaque black, leaving the screen beneath
        // visible.
        this.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(620));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.leftMargin = Utils.getRealPixel2(85);
        params.rightMargin = Utils.getRealPixel2(85);
        container = new RelativeLayout(context);
        this.addView(container, params);

        cardBackground = new GradientDrawable();
        cardBackground.setColor(0xffffffff);
        cardBackground.setCornerRadius(Utils.getRealPixel2(20));

        // The card is 100 px shorter than the 620 px container, so the bottom strip of the
        // container has no card behind it. All sizes go through Utils.getRealPixel2.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(520));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cardView = new View(context);
        cardView.setOnClickListener(clickListener);
        cardView.setBackgroundDrawable(cardBackground);
        container.addView(cardView, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton = new ImageView(context);
        Drawable closeButtonBg = Utils.newSelector(context, R.drawable.signin_btn_close_normal, R.drawable.signin_btn_close_press);
        closeButton.setBackgroundDrawable(closeButtonBg);
        closeButton.setOnClickListener(clickListener);
        container.addView(closeButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(70);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        creditView = new SesameCreditView(context);
        creditView.setOnClickListener(clickListener);
        creditView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20));

        container.addView(creditView, params);

        // The card, close button, gauge and backdrop all share the one BackClickListener, so a tap
        // anywhere on the dialog, including on the card, takes the same action.
        this.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * initPid attaches it to the views.
     */
    private View.OnClickListener clickListener = new BackClickListener(this);

    /**
     * The gauge starts a new animation for every value set here.
     */
    public void setSesameVaule(int sesameVaule) {
        creditView.setSesameValues(sesameVaule);
    }
}
