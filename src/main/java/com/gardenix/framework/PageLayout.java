package com.gardenix.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Hosts one active page plus a stack of popup pages above it, with swipe-back and slide
 * animations; topPage is whichever of them currently gets lifecycle and input calls. The host
 * (PageActivity, PluginBase) hands its activity events to the on* methods below.
 */
public abstract class PageLayout extends FrameLayout {
    private int currentPageIndex = -1;
    protected IPage activePage = null;
    private FrameLayout pageHolder;
    protected IPage topPage = null;
    protected IPage popupPage = null;
    private boolean started = false;
    private PageLayoutSwipeLayout popupLayer;
    protected ArrayList pageStack = new ArrayList();
    protected ArrayList popupPages = new ArrayList();
    @SuppressLint("UseSparseArrays")
    private HashMap stackInfos = new HashMap();

    protected abstract IPage createPageView(int pageId);
    protected abstract IPage createPage(int pageId, Object[] stackInfo);

    public PageLayout(Context context) {
        super(context);
        initLayers(context);
    }

    public PageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayers(context);
    }

    public PageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayers(context);
    }

    private void initLayers(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        pageHolder = new FrameLayout(context);
        addView(pageHolder, lp);

        lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // Popups go in a layer above the page holder, hidden until the first popup opens.
        popupLayer = new PageLayoutSwipeLayout(this, context);
        addView(popupLayer, lp);
        popupLayer.setVisibility(View.GONE);
    }

    protected void restorePage(int pageIndex) {
        IPage page = createPage(pageIndex, getStackInfo(pageIndex));
        page.onRestore();
    }

    /**
     * A popup is closed first; otherwise the previous stacked page is rebuilt, and false lets the
     * host finish.
     */
    protected boolean navigateBack() {
        if(popupPage != null) {
            popPopupPage();
        } else {
            int lastPage = popFromPageStack();
            if(lastPage == -1) {
                return false;
            } else {
                restorePage(lastPage);
            }
        }

        return true;
    }

    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if(topPage != null) {
            return topPage.onActivityResult_2(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Returns false when neither the top page nor the stack handled back, so the host may finish.
     */
    public boolean onBack() {
        if(topPage != null) {
            // A page that handles back stops both stack navigation and the default behaviour.
            if(topPage.onBack() == true) {
                return true;
            }
        }

        return navigateBack();
    }

    public void onClose() {
        if(topPage != null) {
            topPage.onClose();
        }

        clearPageStack();
        clearStackInfo();
    }

    /**
     * Returns true when the top page consumed the key, so the host skips its default handling.
     */
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        if(topPage != null) {
            return topPage.onActivityKeyDown(keyCode, event);
        }
        return false;
    }

    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        if(topPage != null) {
            // with a top page, these key codes are consumed without default handling
            return topPage.onActivityKeyUp(keyCode, event)
                    || keyCode == 168 || keyCode == 169 || keyCode == 256 || keyCode == 261;
        }
        return false;
    }

    public void onPause() {
        if(topPage != null) {
            topPage.onPause();
        }
    }

    public void onResume() {
        if(topPage != null) {
            topPage.onResume();
        }
    }

    public void onStart() {
        // The started flag is set before the page starts, so pages opened meanwhile also get
        // onStart and onResume.
        started = true;
        if(topPage != null) {
            topPage.onStart();
        }
    }

    public void onStop() {
        if(topPage != null) {
            topPage.onStop();
        }
        started = false;
    }

    public IPage getTopPage() {
        return topPage;
    }

    public void clearPageStack() {
        pageStack.clear();
    }

    public void clearStackInfo() {
        stackInfos.clear();
    }

    public void closeAllPopupPage() {
        if(popupPage != null) {
            popupPage.onPause();
            popupPage.onStop();
        }

        for(int i = 0; i < popupPages.size(); i++) {
            IPage page = (IPage) popupPages.get(i);
            page.onClose();
        }

        // The active page is restarted only when a popup was covering it and the activity is
        // started.
        if(popupPages.size() > 0 && topPage != activePage && activePage != null) {
            if(started) {
                activePage.onStart();
                activePage.onResume();
            }
        }

        popupLayer.removeAllViews();
        popupPages.clear();

        popupPage = null;
        topPage = activePage;

        popupLayer.setVisibility(View.GONE);
    }

    public void closePopupPage(IPage page) {
        if(page != null && popupPages.contains(page)) {
            View pageView = (View) page;

            Object obj = pageView.getTag();
            boolean needAnim = false;
            if(obj != null && obj instanceof Boolean) {
                needAnim = (Boolean) obj;
            }

            popupPages.remove(page);

            if(needAnim) {
                TranslateAnimation mPopupAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, // From X Mode
                        0.0f, // From X
                        Animation.RELATIVE_TO_SELF, // To X Mode
                        1.f, // To X
                        Animation.RELATIVE_TO_SELF, // From Y Mode
                        0.0f, // From Y
                        Animation.RELATIVE_TO_SELF, // To Y Mode
                        0.0f // To Y
                );

                mPopupAnim.setFillAfter(false);
                mPopupAnim.setFillBefore(false);
                mPopupAnim.setDuration(300);
                mPopupAnim.setInterpolator(new DecelerateInterpolator());

                pageView.startAnimation(mPopupAnim);
                mPopupAnim.setAnimationListener(new PageLayoutAnimationListener(this, page));
            } else {
                closePopupPageNoAnim(page);
            }
        }
    }

    public void closePopupPageNoAnim(IPage page) {
        if(page != null) {
            popupPages.remove(page);
            View pageView = (View) page;
            // Only the visible popup is paused and stopped; hidden ones were stopped when they
            // were covered.
            if(page == popupPage) {
                page.onPause();
                page.onStop();
            }

            page.onClose();
            pageView.clearAnimation();
            popupLayer.removeView(pageView);

            if(popupPages.size() == 0) {
                popupLayer.setVisibility(View.GONE);
                popupPage = null;
                if(topPage != activePage) {
                    topPage = activePage;
                    if(topPage != null) {
                        if(started) {
                            topPage.onStart();
                            topPage.onResume();
                        }
                    }
                }
            } else if(page == popupPage) {
                // The last popup in the list becomes visible again and is restarted.
                topPage = (IPage) popupPages.get(popupPages.size() - 1);
                popupPage = topPage;
                popupPage.onStart();
                popupPage.onResume();
            }
        }
    }

    public int getCurrentPage() {
        return currentPageIndex;
    }

    public Object[] getStackInfo(int pageIndex) {
        return (Object[]) stackInfos.get(pageIndex);
    }

    public int peekLastPage() {
        int size = pageStack.size();
        // Needs at least two entries, since the last entry is the current page.
        if(size < 2) {
            return -1;
        } else {
            return (Integer) pageStack.get(size - 2);
        }
    }

    public int popFromPageStack() {
        int size = pageStack.size();
        if(size < 2) {
            return -1;
        } else {
            // Drops the current page and returns the one below it without removing that one.
            pageStack.remove(size - 1);
        }

        int index = pageStack.size();
        int pageIndex = (Integer) pageStack.get(index - 1);
        return pageIndex;
    }

    public void popPopupPage() {
        if(popupPages.contains(popupPage))
            closePopupPage(popupPage);
    }

    public int popStackTopPage() {
        int size = pageStack.size();
        int pageIndex;
        if(size < 1) {
            pageIndex = -1;
        } else {
            pageIndex = (Integer) pageStack.get(size - 1);
            pageStack.remove(size - 1);
        }

        return pageIndex;
    }

    public void popupPage(IPage page) {
        popupPage(page, false);
    }

    public void popupPage(IPage page, boolean needAnim) {
        // Reopening the visible popup does nothing; a popup opened earlier is closed and moved to
        // the top.
        if(page != null && page != popupPage) {
            if(topPage != null) {
                topPage.onPause();
                topPage.onStop();
            }

            for (Iterator it = popupPages.iterator(); it.hasNext();) {
                IPage p = (IPage)it.next();
                if(!p.equals(page))
                    continue;
                p.onPause();
                p.onStop();
                p.onClose();
                popupPages.remove(p);
                popupLayer.removeView((View)p);
                break;
            }

            // At most five popups are kept; the oldest is closed to make room.
            if(popupPages.size() >= 5) {
                IPage p = (IPage)popupPages.get(0);
                p.onPause();
                p.onStop();
                p.onClose();
                popupPages.remove(p);
                popupLayer.removeView((View)p);
            }

            popupPage = page;
            topPage = page;
            // Lifecycle calls run only while the activity is started; onStart starts the top page
            // otherwise.
            if(started) {
                topPage.onStart();
                topPage.onResume();
            }

            popupPages.add(page);

            View pageView = (View) page;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            pageView.setClickable(true);
            if(needAnim) {
                // Kept invisible until the slide-in listener shows it, so it does not flash before
                // the animation begins.
                pageView.setVisibility(View.INVISIBLE);

                TranslateAnimation mPopupAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, // From X Mode
                        1.f, // From X
                        Animation.RELATIVE_TO_SELF, // To X Mode
                        0.0f, // To X
                        Animation.RELATIVE_TO_SELF, // From Y Mode
                        0.0f, // From Y
                        Animation.RELATIVE_TO_SELF, // To Y Mode
                        0.0f // To Y
                );

                mPopupAnim.setFillAfter(false);
                mPopupAnim.setFillBefore(true);
                mPopupAnim.setDuration(300);
                mPopupAnim.setInterpolator(new DecelerateInterpolator());

                pageView.startAnimation(mPopupAnim);
                mPopupAnim.setAnimationListener(new PopupOpenAnimListener(this, pageView));
                // The tag records that the page was animated in, so closing it slides it out too.
                pageView.setTag(true);
            }
            popupLayer.addView(pageView, lp);
            if(popupLayer.getVisibility() != View.VISIBLE)
                popupLayer.setVisibility(View.VISIBLE);
        }
    }

    public void pushToPageStack(int pageIndex) {
        // A page appears at most once in the stack; reopening it moves it to the top.
        if(pageStack.contains(pageIndex)) {
            pageStack.remove(pageStack.indexOf(pageIndex));
        }

        pageStack.add(pageIndex);
    }

    public void refreshPage() {
        if(activePage != null) {
            if(activePage == topPage && started) {
                activePage.onPause();
                activePage.onStop();
            }

            activePage.onClose();
            pageHolder.removeAllViews();
        }

        // Rebuilds the current page in place; the stack is untouched and the new page does not
        // receive onStart here.
        View pageView = (View) createPageView(currentPageIndex);
        if(pageView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );

            pageHolder.addView(pageView, lp);
            activePage = (IPage) pageView;
            if(popupPage == null)
                topPage = activePage;
        }
    }

    public IPage setActivePage(int pageIndex, Object[] params) {
        return setActivePage(pageIndex, params, true);
    }

    public IPage setActivePage(int pageIndex, Object[] params, boolean pushStack) {
        // Opening the current page or -1 changes nothing and returns the page already active.
        if(pageIndex == -1 || pageIndex == currentPageIndex)
            return activePage;

        if(activePage != null) {
            if(activePage == topPage && started) {
                activePage.onPause();
                activePage.onStop();
            }

            activePage.onClose();
            pageHolder.removeAllViews();
        }

        if(pushStack) {
            pushToPageStack(pageIndex);
        }
        currentPageIndex = pageIndex;
        
        View pageView = (View) createPageView(pageIndex);
        if(pageView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );

            pageHolder.addView(pageView, lp);
            activePage = (IPage) pageView;
            // While a popup is shown, the new page stays underneath and is not started until the
            // popups close.
            if(popupPage == null)
                topPage = activePage;

            if(activePage == topPage && started) {
                activePage.onStart();
                activePage.onResume();
            }

            // Parameters are stored only when a page was built, so restoring it later gets the
            // same arguments.
            setStackInfo(pageIndex, params);
        }

        return activePage;
    }

    public void setStackInfo(int pageIndex, Object[] stackInfo) {
        stackInfos.put(pageIndex, stackInfo);
    }
}
