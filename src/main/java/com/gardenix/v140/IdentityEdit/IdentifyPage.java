/*
 * Builds a real-name verification screen with a title bar (back and submit buttons), a two-tab
 * strip for personal and company verification, and one form view per tab below it. Taps on the
 * tabs and back button go through one shared click listener, and the submit button goes through
 * its own. Both forms get the ClosePage listener held by this page. selectTab recolours the tabs,
 * slides the underline and calls switchPage, which builds the company form on first use, enables
 * or disables submit from the chosen form and animates the swap. currentType records the shown
 * tab, and onBack reads it to decide whether to ask about unsaved edits.
 */
package com.gardenix.v140.IdentityEdit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.HashMap;

public class IdentifyPage extends BasePage {
    private RelativeLayout titleBar, tabBar;
    private TextView titleText;
    SellerIdentifyView sellerView;
    CompanyIdentifyView companyView;
    ImageButton backButton;
    TextView submitButton,personalTab,companyTab;
    private RelativeLayout indicator;
    /**
     * Tab codes used by switchPage. selectTab and onBack compare against the literals 1 and 2
     * directly, so these values have to stay 1 and 2.
     */
    private final int personType = 1,companyType = 2;
    /**
     * Starts at the personal tab because only the seller form exists after construction.
     * switchPage ignores a request equal to this value, so it must match the form actually on
     * screen.
     */
    int currentType = 1;
    public IdentifyPage(Context context) {
        super(context);
        initPid(context);
    }
    private void selectTab(int select){
        // Closes the soft keyboard first so it does not stay open over the form being swapped in.
        Utils.hideInput((Activity) getContext());
        if(select == 1){
            personalTab.setTextColor(0xff333333);
            companyTab.setTextColor(0xff999999);

            // A scroll offset of zero leaves the underline at its laid-out spot under the left
            // tab.
            indicator.scrollTo(0,0);
        }else if(select == 2){
            // Scrolling the indicator container by minus half of Utils.getScreenW() moves its
            // child right by that much. For example, a width of 1080 gives a scroll of -540, which
            // shifts the underline from the left half to the same spot in the right half.
            personalTab.setTextColor(0xff999999);
            companyTab.setTextColor(0xff333333);
            // move the underline under the right-hand tab
            indicator.scrollTo(-Utils.getScreenW()/2,0);
        }
        // Called even when the tab is already selected. switchPage then returns at once, so
        // tapping the current tab only reapplies its colours and underline position.
        switchPage(select);
    }
    private void initPid(Context context){
        setBackgroundColor(getResources().getColor(R.color.bk));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(R.drawable.top_bg);
        // The ids 1 and 5 exist so that later children can use BELOW rules against these two bars.
        titleBar.setId(1);
        addView(titleBar, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setText("实名认证");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xff333333);
        titleBar.addView(titleText, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.title_back, R.drawable.title_back_p);
        // The back button shares tabClickListener with both tabs, so that one listener receives
        // taps from all three views.
        backButton.setOnClickListener(tabClickListener);

        titleBar.addView(backButton, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        submitButton = new TextView(context);
        submitButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        submitButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
        submitButton.setText("提交");
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        submitButton.setOnClickListener(submitClickListener);
        titleBar.addView(submitButton, lp);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        lp.addRule(RelativeLayout.BELOW, titleBar.getId());
        tabBar = new RelativeLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        tabBar.setId(5);
        addView(tabBar,lp);

        // Each tab takes exactly half the screen width, which is why a half-width scroll of the
        // indicator lines the underline up under the right tab.
        lp = new LayoutParams(Utils.getScreenW()/2, LayoutParams.MATCH_PARENT);
        personalTab = new TextView(context);
        personalTab.setText("个人认证");
        personalTab.setGravity(Gravity.CENTER);
        personalTab.setTextColor(0xff333333);
        personalTab.setOnClickListener(tabClickListener);
        personalTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        tabBar.addView(personalTab,lp);

        lp = new LayoutParams(Utils.getScreenW()/2, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        companyTab = new TextView(context);
        companyTab.setText("企业认证");
        companyTab.setGravity(Gravity.CENTER);
        companyTab.setTextColor(0xff999999);
        companyTab.setOnClickListener(tabClickListener);
        companyTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        tabBar.addView(companyTab,lp);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View line = new View(context);
        line.setBackgroundColor(0xffdddddd);
        tabBar.addView(line,lp);


        // The underline sits inside a full-width container so selectTab can move it by scrolling
        // the container instead of changing layout params.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(3));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicator = new RelativeLayout(context);
        tabBar.addView(indicator,lp);

        LayoutParams lpLine = new LayoutParams(Utils.getRealPixel2(130),Utils.getRealPixel2(3));
        lpLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpLine.leftMargin = Utils.getRealPixel2(115);
        line = new View(context);
        line.setBackgroundColor(0xff666666);
        indicator.addView(line,lpLine);


        lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, tabBar.getId());
        // Only the personal form is built here. The company form is created by switchPage on the
        // first switch to a different tab.
        sellerView = new SellerIdentifyView(context,closePageListener);
        this.addView(sellerView,lp);

    }
    /**
     * Asks whether to save unsaved edits. Saving goes to IdentifyAlertJudgeListener, and
     * discarding goes to IdentifyAlertCloseListener along with backPage and type. The dialog is
     * shown through Main's page stack, not added to this layout.
     */
    final void showUnsavedDialog(boolean backPage,int type){
        Utils.hideInput((Activity) getContext());
        AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
        alertPage.setNegativeButton("不保存", new IdentifyAlertCloseListener (this,alertPage,backPage,type));
        alertPage.setPositiveButton("保存", new IdentifyAlertJudgeListener (this,alertPage));
        Main.getInstance().popupPage(alertPage);
    }
    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initPid attaches it to the back button and tabs.
     */
    private View.OnClickListener tabClickListener = new IdentifyPageClickListener(this);
    @SuppressLint("NewApi")
    void switchPage(int type){

        // The guard also keeps selectTab from re-running the slide animation for the tab already
        // shown.
        if(currentType != type){
            currentType = type;
            // The company form is created with whatever closePageListener holds at this moment. A
            // listener set earlier through setClosePageListener therefore reaches it, but not the
            // seller form built in the constructor.
            if(companyView == null){
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, tabBar.getId());
                companyView = new CompanyIdentifyView(getContext(),closePageListener);
                this.addView(companyView,lp);
            }
            // Submit is enabled only if the form being shown reports changed text. When disabled,
            // it gets a flat grey instead of the pressed/normal colour list.
            if(type == personType){
                if(sellerView.changeText()){
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
                }else{
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(0xffbbbbbb);
                }
            }else if(type == companyType){
                if(companyView.changeText()){
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
                }else{
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(0xffbbbbbb);
                }
            }
            switch (type) {
                case personType:
                    // On newer platforms both forms stay visible while property animators slide
                    // them. Any hiding after the slide is left to the listener added below.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                        sellerView.setVisibility(VISIBLE);
                        companyView.setVisibility(VISIBLE);
                        AnimatorSet set = new AnimatorSet();
                        // Going back to personal with a width W, the company form moves from 0 to
                        // W (off right) while the seller form enters from -W to 0, both over 400
                        // ms with deceleration.
                        set.playTogether(ObjectAnimator.ofFloat(companyView,"translationX",0,Utils.getScreenW()),ObjectAnimator.ofFloat(sellerView,"translationX",-Utils.getScreenW(),0));
                        set.setDuration(400);
                        set.setInterpolator(new DecelerateInterpolator());
                        set.start();
                        set.addListener(new ShowFirstPageAnimListener(this));
                    }else{
                        // Older platforms use view animations, which do not move layout, so the
                        // outgoing form is set GONE right after its slide-out starts.
                        companyView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.move_right_out));
                        companyView.setVisibility(GONE);
                        sellerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.move_right_in));
                        sellerView.setVisibility(VISIBLE);
                    }

                    break;
                case companyType:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                        sellerView.setVisibility(VISIBLE);
                        companyView.setVisibility(VISIBLE);
                        AnimatorSet set = new AnimatorSet();
                        // Mirror of the personal case: the seller form exits from 0 to -W and the
                        // company form enters from W to 0.
                        set.playTogether(ObjectAnimator.ofFloat(sellerView,"translationX",0,-Utils.getScreenW()),ObjectAnimator.ofFloat(companyView,"translationX",Utils.getScreenW(),0));
                        set.setDuration(400);
                        set.setInterpolator(new DecelerateInterpolator());
                        set.start();
                        set.addListener(new ShowSecondPageAnimListener(this));
                    }else{
                        sellerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.move_left_out));
                        sellerView.setVisibility(GONE);
                        companyView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.move_left_in));
                        companyView.setVisibility(VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        }
    }
    private View.OnClickListener submitClickListener = new ConfirmButtonClickListener(this);

    @Override
    public boolean onBack() {
        // Only the form on the current tab is checked. Returning true consumes the back press
        // while the unsaved-changes dialog is up; type 0 matches neither tab code.
        if(sellerView != null && currentType==1 && sellerView.onChanged()){
            showUnsavedDialog(true,0);
            return true;
        }
        if(companyView!=null && currentType==2 && companyView.onChanged()){
            showUnsavedDialog(true,0);
            return true;
        }
        return super.onBack();
    }

    private void setChooseView(String type){
        // Any value other than "person" selects the company tab.
        if(type.equals("person")){
            selectTab(1);
        }else{
            selectTab(2);
        }
    }
    /**
     * Runs only once the company form holds authInfo. A confirmData code of 1 means the fields
     * passed, and the ID check then runs before submitInfo. A failed check shows a toast asking
     * for a correct 18-digit ID number. Any other code shows the returned message, or nothing if
     * it is null or empty.
     */
    public void judegCompany(){
        if(companyView != null && companyView.authInfo!=null){
            PageDataInfo.ResultMessage res = companyView.confirmData();
            if(res.code == 1){
                if(companyView.judgeIDRight()){
                    companyView.submitInfo();
                }else{
                    Toast.makeText(getContext(),"请正确输入18位身份证号码",Toast.LENGTH_SHORT).show();
                }
            }else if(res.msg!=null && res.msg.length()>0){
                Toast.makeText(getContext(),res.msg,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Same flow as judegCompany, but for the seller form, gated on sellerAuthInfo.
     */
    public void judegPerson(){
        if(sellerView != null && sellerView.sellerAuthInfo!=null){
            PageDataInfo.ResultMessage res = sellerView.confirmData();
            if(res.code == 1){
                if(sellerView.judgeIDRight()){
                    sellerView.submitInfo();
                }else{
                    Toast.makeText(getContext(),"请正确输入18位身份证号码",Toast.LENGTH_SHORT).show();
                }
            }else if(res.msg!=null && res.msg.length()>0){
                Toast.makeText(getContext(),res.msg,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Handed to each form at creation time. Replacing it later through setClosePageListener does
     * not update forms that already exist.
     */
    private ClosePage closePageListener = new IdentifyPageClosePageListener (this);
    @Override
    public void onClose(){
        // The company form may never have been created, hence the null checks before closing each
        // child.
        if( sellerView != null){
            sellerView.onClose();
        }
        if( companyView != null){
            companyView.onClose();
        }
        super.onClose();
        // Hides the keyboard after the base close so it does not linger once the page is gone.
        Utils.hideInput((Activity) getContext());
    }
    public void setClosePageListener(ClosePage closePageListener) {
        this.closePageListener = closePageListener;
    }
    @Override
    public void setParams(HashMap params) {
        // The value is cast to String. A missing or null basic_type leaves the personal tab as it
        // is.
        String type = (String) params.get("basic_type");
        if(type!=null){
            setChooseView(type);
        }
        super.setParams(params);
    }

    public interface CheckImageChange{
        public void change();
    }

    /**
     * Callback the forms receive for closing the page and for toggling the submit button, with
     * type identifying which form is reporting.
     */
    public interface ClosePage {
        public void closePage();

        void setEnableConfirmBtn(boolean b, int type);

    }
}
