/*
 * FrameLayout that hosts a guide: a ViewPager over caller-added page views, plus an optional row
 * of dots at the bottom. InitData must run before AddPage, since it creates the page list, the
 * ViewPager and the dot container. The adapter, page-change listener and click listener all read
 * this object's fields. When a HelpCallback is given, swiping past the end, clicking the last page
 * or calling scorllToNext on it ends the guide.
 */
package com.gardenix.common.intropage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class HelpPager extends FrameLayout {

    /**
     * Page views in display order; click handling identifies pages by reference.
     */
    protected ArrayList pages;

    protected ViewPager viewPager;
    protected LinearLayout dotContainer;
    /**
     * StatusButtons, one per page once UpdatePageNum has run; null when p_hasDot was false at
     * InitData.
     */
    protected ArrayList dots;
    
    // CallBack
    protected HelpCallback helpCallback; // 指引页完成
    protected PagePositionCallback pagePositionCallback; // 1.是否已经到达最后一页 2.是否前面还有page
    
    // 属性
    public boolean p_hasDot = true;
    public int p_dotResOut = R.drawable.photofactory_res_box_page_num_out;
    public int p_dotResOver = R.drawable.photofactory_res_box_page_num_over;
    public int p_dotGap = Utils.getRealPixel2(20);
    public int p_dotBottomMargin = Utils.getRealPixel2(25);
    
    // Adapter
    protected PagerAdapter pagerAdapter = new HelpPagerAdapter(this);
    protected OnPageChangeListener pageChangeListener = new HelpPageChangeListener(this);
    protected View.OnClickListener clickListener = new HelpPageClickListener(this);

    public interface HelpCallback {
        public void OnHelpFinish();
    }

    public interface PagePositionCallback {
        public void OnLastPage();
        public void OnPrePage();
    }

    public HelpPager(Context context) {
        super(context);
    }

    public HelpPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every page gets the click listener, so clicking advances. Because getItemPosition returns
     * POSITION_NONE, the ViewPager rebuilds its items on this notification.
     */
    public void AddPage(View page) {
        page.setOnClickListener(clickListener);
        pages.add(page);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the ViewPager and dot container from the layout and empties the lists; InitData has
     * to run again to show pages.
     */
    public void ClearAll() {
        removeAllViews();

        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }

        if (dots != null) {
            dots.clear();
        }

        if (pages != null) {
            pages.clear();
        }
    }

    public void InitData(HelpCallback helpCallback) {
        this.helpCallback = helpCallback;
        pages = new ArrayList();
        
        // 添加 viewPager
        viewPager = new ViewPager(getContext());
        // The ViewPager fills the frame, and the dot container is added after it so it draws on
        // top.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        addView(viewPager);
        
        // 添加圆点
        if (p_hasDot) {
            dotContainer = new LinearLayout(getContext());
            dotContainer.setOrientation(LinearLayout.HORIZONTAL);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = p_dotBottomMargin;
            dotContainer.setLayoutParams(params);
            addView(dotContainer);

            dots = new ArrayList();
        }
    }

    public void UpdatePageNum(int position, int pageCount) {
        // With zero or one page, no dots are created or updated.
        if (pageCount <= 1) {
            return;
        }
        
        if (dots != null) {
            // 补全小圆点
            int dotCount = dots.size();
            if (dotCount > pageCount) {
                // Extra dots are removed from the front; since every dot is reset below, which
                // ones go does not matter.
                int more = dotCount - pageCount;
                for (int i = 0; i < more; i++) {
                    View v = (View) dots.remove(0);
                    dotContainer.removeView(v);
                }
            } else if (pageCount > dotCount) {
                int less = pageCount - dotCount;
                // Example: 2 dots and 4 pages means 2 new dots are appended, each with p_dotGap to
                // its right.
                for (int i = 0; i < less; i++) {
                    // 创建
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.rightMargin = p_dotGap;

                    StatusButton sb = new StatusButton(getContext());
                    sb.SetData(p_dotResOut, p_dotResOver, ImageView.ScaleType.CENTER_INSIDE);
                    sb.setLayoutParams(params);

                    dots.add(sb);
                    dotContainer.addView(sb);
                }
            }

            // 设置当前选中
            dotCount = dots.size();
            // Only the dot whose index equals position shows the over image; a position with no
            // matching dot leaves them all off.
            for (int i = 0; i < dotCount; i++) {
                if (i == position) {
                    ((StatusButton) (dots.get(i))).SetOver();
                } else {
                    ((StatusButton) (dots.get(i))).SetOut();
                }
            }
        }
    }

    /**
     * Returns true only when another page still follows the one just moved to. Example with 4
     * pages: from 1 it moves to 2 and returns true; from 2 it moves to 3 and returns false; from 3
     * it ends the guide and returns false.
     */
    public boolean scorllToNext() {
        if (pages != null && viewPager != null) {
            int currentPage = viewPager.getCurrentItem();
            int count = pages.size();

            if (currentPage + 1 >= count) {
                // 已经到达最后一页
                if (helpCallback != null) {
                    helpCallback.OnHelpFinish();
                }
            } else {
                viewPager.setCurrentItem(currentPage + 1, true);
                if (currentPage + 2 < count) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when it moved back a page, and false on the first page or before InitData.
     */
    public boolean scorllToPre() {
        if (pages != null && viewPager != null) {
            int currentPage = viewPager.getCurrentItem();
            if (currentPage > 0) {
                viewPager.setCurrentItem(currentPage - 1, true);
                return true;
            }
        }
        return false;
    }

    public void setPagePositionCallback(PagePositionCallback pagePositionCallback) {
        this.pagePositionCallback = pagePositionCallback;
    }
}
