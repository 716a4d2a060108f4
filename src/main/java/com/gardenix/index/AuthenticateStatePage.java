/*
 * Builds an authentication-status page entirely in code: a title bar with a back button, a
 * scrolling middle with a status image, a status title and a reason text, and a bottom bar that
 * shows either one full-width button or a left/right pair. When setParams gets a non-null map, it
 * records "type_id" and calls getData, which shows the loading tip and runs an AuthStatusLoader on
 * a new thread. setPageInfo fills the views from a PageDataInfo.AuthStatusPageInfo and asks the
 * DnImg loader for the status image. The back button and all three bottom buttons share one click
 * listener that is given this page, and onClose stops pending image downloads.
 */
package com.gardenix.index;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v100.card.HandlerHelper;

import java.util.HashMap;
import com.gardenix.yyseller.R;

public class AuthenticateStatePage extends BasePage {
    ScrollView scrollView;
    private TextView titleView;
    ImageButton backButton;
    ImageView statusImage;
    private TextView statusTitleView;
    private TextView reasonView;
    LineEdgingButton singleButton;
    private RelativeLayout buttonsLayout;
    LineEdgingButton leftButton;
    LineEdgingButton rightButton;
    PageDataInfo.AuthStatusPageInfo pageInfo;
    StatusTips statusTips;
    String typeId;
    /**
     * Bound to this page; reloadDelayed posts its runnable through it.
     */
    HandlerHelper handlerHelper = new HandlerHelper(this);
    private View.OnClickListener clickListener = new AuthenticateClickListener(this);
    private DnImg imageLoader = new DnImg();

    public AuthenticateStatePage(Context context) {
        super(context);
        initPid(context);
    }

    /**
     * Waits 500 ms before running a ClosePopupRunnable built on this page.
     */
    final void reloadDelayed() {
        handlerHelper.postDelayedRunnable(new ClosePopupRunnable(this), 500L);
    }

    /**
     * Order matters here: the title layout (id 1) and bottom layout (id 3) get their ids before
     * the scroll view's BELOW/ABOVE rules refer to them, and statusTips is added last so it is
     * drawn over every other child.
     */
    private void initPid(Context context) {
        setBackgroundColor(0xffffffff);

        LayoutParams lParams = null;

        lParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
        lParams.addRule(ALIGN_PARENT_TOP);
        RelativeLayout titleLayout = new RelativeLayout(context);
        // Id 1 is what the scroll view's BELOW rule at the end of this method points to.
        titleLayout.setId(1);
        lParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
        View titleLine = new View(context);
        titleLine.setBackgroundResource(R.drawable.framework_topbar_bg);
        titleLayout.addView(titleLine, lParams);
        addView(titleLayout, lParams);

        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xff333333);
        // Capped at half the screen width and kept to one line, so a long title cannot run under
        // the back button on the left.
        titleView.setMaxWidth(Utils.getScreenW() / 2);
        titleView.setSingleLine();
        titleLayout.addView(titleView, lParams);

        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(ALIGN_PARENT_LEFT);
        lParams.addRule(CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        backButton.setOnClickListener(clickListener);
        titleLayout.addView(backButton, lParams);

        //bottom layout
        lParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(110));
        lParams.addRule(ALIGN_PARENT_BOTTOM);
        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setBackgroundColor(0xffffffff);
        // Id 3 is what the scroll view's ABOVE rule points to.
        bottomLayout.setId(3);
        addView(bottomLayout, lParams);

        // A 90-high button centered in the 110-high bar. It stays hidden until setPageInfo finds
        // exactly one button entry.
        lParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
        lParams.leftMargin = Utils.getRealPixel2(30);
        lParams.rightMargin = Utils.getRealPixel2(30);
        lParams.addRule(CENTER_VERTICAL);
        singleButton = new LineEdgingButton(context);
        singleButton.setLineWitdth(2);
        singleButton.setLineColor(0xff2c2c2c, 0xffaaaaaa);
        singleButton.setTextColor(0xffffffff, 0xffffffff);
        singleButton.setInsideColor(0xff2c2c2c, 0xffaaaaaa);
        singleButton.setTextSize(16);
        singleButton.setRadius(Utils.getRealPixel2(10));
        singleButton.setOnClickListener(clickListener);
        singleButton.setVisibility(View.GONE);
        bottomLayout.addView(singleButton, lParams);

        lParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(CENTER_VERTICAL);
        lParams.leftMargin = Utils.getRealPixel2(30);
        lParams.rightMargin = Utils.getRealPixel2(30);
        buttonsLayout = new RelativeLayout(context);
        // Hidden until setPageInfo finds two or more button entries.
        buttonsLayout.setVisibility(View.GONE);
        bottomLayout.addView(buttonsLayout, lParams);

        // The left and right margins of buttonsLayout take 60 of the 90 subtracted here, so the
        // remaining 30 becomes the gap between the two buttons. For example, if getRealPixel2(90)
        // is 90 and the screen is 720 wide, each button is 315 and 315 + 315 + 60 + 30 = 720.
        lParams = new LayoutParams((Utils.getScreenW() - Utils.getRealPixel2(90)) / 2, Utils.getRealPixel2(90));
        lParams.addRule(ALIGN_PARENT_LEFT);
        leftButton = new LineEdgingButton(context);
        leftButton.setLineWitdth(2);
        leftButton.setLineColor(0xff2c2c2c, 0xffaaaaaa);
        leftButton.setTextColor(0xff333333, 0xffaaaaaa);
        leftButton.setInsideColor(0xffffffff);
        leftButton.setTextSize(16);
        leftButton.setSingleLine();
        leftButton.setOnClickListener(clickListener);
        leftButton.setRadius(Utils.getRealPixel2(10));
        buttonsLayout.addView(leftButton, lParams);

        lParams = new LayoutParams((Utils.getScreenW() - Utils.getRealPixel2(90)) / 2, Utils.getRealPixel2(90));
        lParams.addRule(ALIGN_PARENT_RIGHT);
        rightButton = new LineEdgingButton(context);
        rightButton.setLineWitdth(2);
        rightButton.setLineColor(0xff2c2c2c, 0xffaaaaaa);
        rightButton.setTextColor(0xff333333, 0xffaaaaaa);
        rightButton.setInsideColor(0xffffffff);
        rightButton.setTextSize(16);
        rightButton.setSingleLine();
        rightButton.setRadius(Utils.getRealPixel2(10));
        rightButton.setOnClickListener(clickListener);
        buttonsLayout.addView(rightButton, lParams);

        // A one-pixel divider along the top edge of the bottom bar, drawn in black at alpha 0x26.
        lParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        lParams.addRule(ALIGN_PARENT_TOP);
        View bLine = new View(context);
        bLine.setBackgroundColor(0x26000000);
        bottomLayout.addView(bLine, lParams);

        // Fills the space between the title bar and the bottom bar, so long reason text scrolls
        // instead of running under the buttons.
        lParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        lParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        scrollView = new ScrollView(context);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView, lParams);
        LayoutParams scrollParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding leaves blank space below the reason text at the end of the scroll.
        scrollContent.setPadding(0, 0, 0, Utils.getRealPixel2(50));
        scrollView.addView(scrollContent, scrollParams);
        // The 100 × 100 size matches the size passed to dnImg in setPageInfo.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        llParams.gravity = Gravity.CENTER_HORIZONTAL;
        llParams.topMargin = Utils.getRealPixel2(180);
        statusImage = new ImageView(context);
        statusImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        scrollContent.addView(statusImage, llParams);

        llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.topMargin = Utils.getRealPixel2(55);
        llParams.leftMargin = Utils.getRealPixel2(27);
        llParams.rightMargin = Utils.getRealPixel2(27);
        llParams.gravity = Gravity.CENTER_HORIZONTAL;
        statusTitleView = new TextView(context);
        statusTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        statusTitleView.setTextColor(0xff333333);
        scrollContent.addView(statusTitleView, llParams);

        // Unlike the status title, this view sets no gravity, so the reason text sits at the left.
        llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.topMargin = Utils.getRealPixel2(50);
        llParams.leftMargin = Utils.getRealPixel2(27);
        llParams.rightMargin = Utils.getRealPixel2(27);
        reasonView = new TextView(context);
        reasonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        reasonView.setTextColor(0xff666666);
        scrollContent.addView(reasonView, llParams);

        // Centered over the whole page rather than inside the scroll view. The retry and
        // visibility-change listeners are both given this page.
        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, lParams);
        statusTips.setOnRetryListener(new AuthenticateRetryListener(this));
        statusTips.setOnVisibleChangeListener(new AuthenticateVisibleChangeListener(this));
    }

    /**
     * The loading tip is shown on the calling thread before the loader starts on a separate
     * thread.
     */
    final void getData() {
        statusTips.showLoading();
        new Thread(new AuthStatusLoader(this)).start();
    }

    /**
     * A null info is stored but leaves every view as it was. With a null or empty button list, the
     * current button visibility is kept. With one entry, only singleButton shows. With two or
     * more, entries 0 and 1 label the left and right buttons and any further entries are not
     * shown, so three entries give left = entry 0 and right = entry 1. Each entry is cast to
     * PageDataInfo.TextIntroCtro, and its key is used as the button text.
     */
    final void setPageInfo(PageDataInfo.AuthStatusPageInfo info) {
        pageInfo = info;
        if (pageInfo != null) {
            titleView.setText(pageInfo.title);
            statusTitleView.setText(pageInfo.statusTitle);
            reasonView.setText(pageInfo.reason);

            if (pageInfo.mBtns != null) {
                if (pageInfo.mBtns.size() > 0) {
                    if (pageInfo.mBtns.size() == 1) {
                        singleButton.setVisibility(View.VISIBLE);
                        singleButton.setText(((PageDataInfo.TextIntroCtro) pageInfo.mBtns.get(0)).key);
                        buttonsLayout.setVisibility(View.GONE);
                    } else if (pageInfo.mBtns.size() > 1) {
                        singleButton.setVisibility(View.GONE);
                        leftButton.setText(((PageDataInfo.TextIntroCtro) pageInfo.mBtns.get(0)).key);
                        rightButton.setText(((PageDataInfo.TextIntroCtro) pageInfo.mBtns.get(1)).key);
                        buttonsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The requested size of 100 matches the status image view. The result goes to a
            // listener that is given this page.
            imageLoader.dnImg(pageInfo.image, Utils.getRealPixel2(100),
                    new AuthenticateStatusImageListener(this));
        }
    }


    @Override
    public void onClose() {
        // Runs the base close first, then cancels downloads that are still pending in this page's
        // loader.
        super.onClose();

        if (imageLoader != null) {
            imageLoader.stopAll();
        }
    }

    @Override
    public void setParams(HashMap params) {
        // A null map loads nothing. If "type_id" is missing, the load still runs with typeId left
        // unchanged, which is null on a fresh page.
        if (params != null) {
            if (params.containsKey("type_id")) {
                typeId = (String) params.get("type_id");
            }
            getData();
        }
    }
}
