/*
 * Shows a coupon list as a panel over a dimmed page background. initPid adds a CouponsListView
 * that stays invisible until setInfo hands it the data and slides it up from below; back presses
 * slide it out unless shutdown has been called.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class CouponsListPage
  extends BasePage
{
  CouponsListView couponView;
  boolean isShutdown;
  private OnReceiveCouponListener receiveListener;
  /**
   * Computed once at class load from the screen width at that moment; gapWidth is the content
   * width less one item, e.g. a 1080 width with scaled values 60 and 180 gives 1020 and 840.
   */
  private static final int contentWidth = Utils.getScreenW() - Utils.getRealPixel2(60);
  static final int itemWidth = Utils.getRealPixel2(180);
  static final int gapWidth = contentWidth - itemWidth;
  private String fromSource = "";
  PageDataInfo.CouponPageInfo couponInfo;
  private Handler handler;
  
  public CouponsListPage(Context paramContext)
  {
    super(paramContext);
    
    initPid(paramContext);
  }
  
  /**
   * These two constructors skip initPid, so couponView stays null; onBack checks for that.
   */
  public CouponsListPage(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public CouponsListPage(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  /**
   * A null or empty source keeps the empty default; the handler is stored before initPid because
   * CouponsListView receives it there.
   */
  public CouponsListPage(Context paramContext, String paramString, Handler paramHandler)
  {
    super(paramContext);
    if (!TextUtils.isEmpty(paramString)) {
      fromSource = paramString;
    }
    handler = paramHandler;
    initPid(paramContext);
  }
  
  private void initPid(Context paramContext)
  {
    setBackgroundColor(-1728053248);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    couponView = new CouponsListView(this, paramContext, handler);
    // INVISIBLE (4) rather than GONE, so the panel keeps its layout until setInfo animates it in.
    couponView.setVisibility(4);
    addView(couponView, localLayoutParams);
  }
  
  public void cancelBgAlpha()
  {
    setBackgroundColor(0);
  }
  
  @Override
  public boolean onBack()
  {
    // Always returns true, consuming the back press; after shutdown the press is swallowed without
    // sliding out.
    if ((!isShutdown) && (couponView != null)) {
      couponView.slideOut();
    }
    return true;
  }
  
  public void setInfo(PageDataInfo.CouponPageInfo paramCouponPageInfo)
  {
    couponView.setCouponInfo(paramCouponPageInfo);
    
    // Slides from one full own height below (y 1.0 to 0.0, relative to self) into place over 300
    // ms, slowing at the end; fill before and after hold the start and end positions.
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
    localTranslateAnimation.setFillAfter(true);
    localTranslateAnimation.setFillBefore(true);
    localTranslateAnimation.setDuration(300L);
    localTranslateAnimation.setInterpolator(new DecelerateInterpolator());
    couponView.startAnimation(localTranslateAnimation);
    localTranslateAnimation.setAnimationListener(new SlideInAnimationListener(this));
  }
  
  public void setOnReceiveListener(OnReceiveCouponListener paramOnReceiveCouponListener)
  {
    receiveListener = paramOnReceiveCouponListener;
  }
  
  public void shutdown()
  {
    isShutdown = true;
  }
  
  public abstract interface OnReceiveCouponListener
  {
    public abstract void onReceived(PageDataInfo.CouponPageInfo paramCouponPageInfo);
  }
}
