/*
 * Builds a full-screen PageLayout in onCreate whose factory hooks call the subclass's abstract
 * methods, then forwards activity callbacks and navigation calls to it. Key, back and
 * activity-result events reach the Activity defaults only when the layout returns false.
 * pageContainer is null until onCreate runs, so no forwarding method may be called before then.
 */
package com.gardenix.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Hosts one active page plus a stack of popup pages above it; topPage is whichever of them
 * currently gets lifecycle and input calls. The stack itself is a PageLayout, the same one that
 * PluginBase hosts in a view; this activity hands it its events.
 */
public abstract class PageActivity extends Activity{
    protected PageLayout pageContainer;

    /**
     * Backs the layout's createPageView hook, and the layout decides when to call it.
     */
    protected abstract IPage buildPage(int index);
    /**
     * Backs the layout's createPage hook, receiving the page id with its saved stack info array.
     */
    protected abstract IPage createPage(int pageId, Object[] stackInfo);

    protected void restorePage(int pageIndex) {
        pageContainer.restorePage(pageIndex);
    }

    protected boolean navigateBack() {
        return pageContainer.navigateBack();
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        // True means a page handled the result, so the Activity default is skipped.
        if(pageContainer.onActivityResult_2(arg0, arg1, arg2)) {
            return;
        }
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onBackPressed() {
        // The picker's confirm and back listeners call onBackPressed, so under this host their
        // close passes through the layout's onBack first.
        if(!pageContainer.onBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The anonymous subclass maps createPageView to buildPage and createPage to this
        // activity's createPage.
        pageContainer = new PageLayout(this) {
            @Override
            protected IPage createPageView(int pageId) {
                return buildPage(pageId);
            }

            @Override
            protected IPage createPage(int pageId, Object[] stackInfo) {
                return PageActivity.this.createPage(pageId, stackInfo);
            }
        };
        // Match-parent params make the layout fill the content area.
        setContentView(pageContainer, lp);
    }

    @Override
    protected void onDestroy() {
        // The layout closes before the Activity's own teardown runs.
        pageContainer.onClose();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the layout consumes returns true without reaching super.
        return pageContainer.onActivityKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return pageContainer.onActivityKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Each lifecycle callback reaches the layout before the matching super call.
        pageContainer.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        pageContainer.onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        pageContainer.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        pageContainer.onStop();
        super.onStop();
    }

    /**
     * Each navigation method from here on delegates unchanged to the layout.
     */
    public void clearPageStack() {
        pageContainer.clearPageStack();
    }

    public void clearStackInfo() {
        pageContainer.clearStackInfo();
    }

    public void closeAllPopupPage() {
        pageContainer.closeAllPopupPage();
    }

    public void closePopupPage(IPage page) {
        pageContainer.closePopupPage(page);
    }

    public void closePopupPageNoAnim(IPage page) {
        pageContainer.closePopupPageNoAnim(page);
    }

    public int getCurrentPage() {
        return pageContainer.getCurrentPage();
    }

    public Object[] getStackInfo(int pageIndex) {
        return pageContainer.getStackInfo(pageIndex);
    }

    public int peekLastPage() {
        return pageContainer.peekLastPage();
    }

    public int popFromPageStack() {
        return pageContainer.popFromPageStack();
    }

    public void popPopupPage() {
        pageContainer.popPopupPage();
    }

    public int popStackTopPage() {
        return pageContainer.popStackTopPage();
    }

    public void popupPage(IPage page) {
        pageContainer.popupPage(page);
    }

    public void popupPage(IPage page, boolean needAnim) {
        pageContainer.popupPage(page, needAnim);
    }

    public void pushToPageStack(int pageIndex) {
        pageContainer.pushToPageStack(pageIndex);
    }

    public void refreshPage() {
        pageContainer.refreshPage();
    }

    public IPage setActivePage(int pageIndex, Object[] params) {
        return pageContainer.setActivePage(pageIndex, params);
    }

    /**
     * Passes the caller's pushStack choice through, whereas the two-argument form leaves it to the
     * layout.
     */
    public IPage setActivePage(int pageIndex, Object[] params, boolean pushStack) {
        return pageContainer.setActivePage(pageIndex, params, pushStack);
    }

    public void setStackInfo(int pageIndex, Object[] stackInfo) {
        pageContainer.setStackInfo(pageIndex, stackInfo);
    }
}
