/*
 * Builds a rating-and-comment form for one order item and posts it to the server. Callers pass the
 * goods id and order serial through setParams, which has to happen before submitEvaluation because
 * that is when both values are copied into the request. The layout stacks a title bar, a scrolling
 * white card with a star rating row and a text box, a footer pinned to the bottom, and a hidden
 * centered progress bar. hasRating checks that a star count was chosen. submitEvaluation shows the
 * progress bar and hands a JSON body to PostCommentTask on a new background thread.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.CountableEditText;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class EvaluatePage extends BasePage {

    /**
     * Text box for the written review. Its hint asks for 0 to 140 characters, but nothing in this
     * class checks the length.
     */
    CountableEditText contentEditText;

    /**
     * Star picker whose getRating value decides whether hasRating lets a submission through.
     */
    StarRatingView ratingBar;
    /**
     * Centered spinner, hidden at build time and made visible when a submission starts.
     */
    ProgressBar progressBar;
    /**
     * Bound to the main looper, so anything posted to it from a background thread runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both ids stay null until setParams supplies them, and every submission copies them as they
     * are at that moment.
     */
    private String goodsId;
    private String orderSn;

    /**
     * All three constructors run the same view-building step after the base class is set up, so
     * the page looks the same however it is created.
     */
    public EvaluatePage(Context context) {
        super(context);

        initPid(context);
    }

    public EvaluatePage(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPid(context);
    }

    public EvaluatePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPid(context);
    }

    /**
     * Builds the whole view tree once. Children of this RelativeLayout draw in the order they are
     * added, so the footer and progress bar, added last, sit on top of the scroll area.
     */
    private void initPid(Context context) {
        setBackgroundColor(0xfff2f2f2);

        RelativeLayout.LayoutParams lParams;
        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout titleLayout = new RelativeLayout(context) ;
        titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.framework_topbar_bg));

        addView(titleLayout, lParams);

        // The title bar gets a fixed id so the scroll view can be placed under it with a BELOW
        // rule. The id only has to be unique among this page's children.
        final int titleID = 1;

        titleLayout.setId(titleID);

        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView titleTxt= new TextView(context);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTxt.setTextColor(0xff000000);
        titleTxt.setText("评价");

        titleLayout.addView(titleTxt, params);

        params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        ImageButton backBtn = new ImageButton(context);
        backBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        titleLayout.addView(backBtn, params);
        backBtn.setOnClickListener(new BackClickListener(this));

        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.BELOW, titleID);
        
        ScrollView scrollView = new ScrollView(context);
        // Removes the fading edge and the scroll bar, leaving a plain scroll area.
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        
        addView(scrollView, lParams);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout scrollViewLayout = new RelativeLayout(context);
        // Leaves empty space under the white card at the end of the scroll.
        scrollViewLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
        scrollViewLayout.setLayoutParams(layoutParams);
        scrollView.addView(scrollViewLayout);

        RelativeLayout.LayoutParams infoViewlParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        infoViewlParams.topMargin = Utils.getRealPixel2(30);
        infoViewlParams.addRule(RelativeLayout.BELOW, titleID);

        LinearLayout infoView = new LinearLayout(context);
        infoView.setOrientation(LinearLayout.VERTICAL);
        infoView.setBackgroundColor(0xffffffff);
        scrollViewLayout.addView(infoView, infoViewlParams);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(45), Utils.getRealPixel2(30), 0);
        LinearLayout starLayout = new LinearLayout(context);
        starLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoView.addView(starLayout, linearParams);

        linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleTxt2= new TextView(context);
        titleTxt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleTxt2.setTextColor(0xff000000);
        titleTxt2.setText("总体评价：");
        starLayout.addView(titleTxt2, linearParams);

        linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.leftMargin = Utils.getRealPixel2(15);

        // The rating view is built with a reference to this page as well as the context.
        ratingBar = new StarRatingView(this, context);
        starLayout.addView(ratingBar, linearParams);

        // A one-unit-high gray strip with space above it, separating the star row from the text
        // box.
        linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        linearParams.topMargin = Utils.getRealPixel2(45);

        View deliver = new View(context);
        deliver.setBackgroundColor(0xffd2d2d2);
        infoView.addView(deliver, linearParams);

        int cachEditHeight = Utils.getRealPixel2(300);
        int cachEditWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams = new LinearLayout.LayoutParams(cachEditWidth, cachEditHeight);
        contentEditText = new CountableEditText(context);
        contentEditText.setHint("长度在0-140个字之间\n写下对购买用户的评价，可以为其他商家用户提供参考");

        infoView.addView(contentEditText, linearParams);
        
        // The footer is aligned to the bottom of the page, so it overlaps the lower part of the
        // scroll view, which fills everything below the title.
        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        EvaluateFooterView footerView = new EvaluateFooterView(this, context);
        addView(footerView, lParams);
        
        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added last so it draws above everything else. It starts as GONE, so it takes no space
        // until a request begins.
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, lParams);
        
    }
    
    /**
     * Returns true only for a positive star count. For zero or a negative value it shows a toast
     * asking for an overall rating and returns false; a duration of 0 is Toast.LENGTH_SHORT. The
     * method is not private, so other classes in this package can run the check before submitting.
     */
    final boolean hasRating() {
        int rating = ratingBar.getRating();
        if (rating <= 0) {
            Toast.makeText(this.getContext(), "请选择总体评价", 0).show();
            return false;
        }
        return true;
        
    }
    
    /**
     * Shows the progress bar first, then builds the request from the login uid and token in
     * Configure, the order and goods ids from setParams, and the three given strings unchanged. A
     * JSONException is only printed, so the task still starts with whatever keys were already put.
     * The network call runs on a fresh thread so the UI thread is not blocked.
     */
    final void submitEvaluation(String rating, String content, String isAnon) {
        progressBar.setVisibility(VISIBLE);

        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("order_sn", orderSn);
            object.put("goods_id", goodsId);
            object.put("rating", rating);
            object.put("content", content);
            object.put("is_anon", isAnon);
            object.put("access_token", Configure.getLoginToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new PostCommentTask(this, object)).start();
    }
    
    /**
     * Reads only the "goodsID" and "orderSN" keys and casts each value to String. A null map or a
     * missing key leaves the earlier value in place, which is null by default. A non-String value
     * under either key throws ClassCastException.
     */
    @Override
    public void setParams(HashMap params) {
        if (params != null) {
            if (params.containsKey("goodsID")) {
                goodsId = (String) params.get("goodsID");
            }
            if (params.containsKey("orderSN")) {
                orderSn = (String) params.get("orderSN");
            }
        } 
    }
    
}
