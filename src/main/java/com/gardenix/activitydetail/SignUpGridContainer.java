/*
 * Builds the bordered panel that lists sign-up users in a three-column grid, with an empty-state
 * layer and a loading layer stacked in the same vertical LinearLayout. The page switches between
 * them by visibility through showEmpty, hideLoading, setReachedEnd and hideAll, and all three
 * start GONE. The canLoadMore, reachedEnd and loading flags are shared with GridScrollListener. It
 * reads them before loading the next page and sets loading itself. hideLoading or resetLoadState
 * clears loading, and enableLoadMore must be called before any scroll can start a load.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SignUpGridContainer extends LinearLayout {
    GridView gridView;
    RelativeLayout loadingLayer;
    private RelativeLayout emptyLayer;

    /**
     * Stays false until enableLoadMore; while it is false GridScrollListener never starts a load.
     */
    boolean canLoadMore = false;
    /**
     * Set by setReachedEnd; it blocks further scroll-triggered loads until resetLoadState clears
     * it.
     */
    boolean reachedEnd = false;
    /**
     * True from the moment GridScrollListener starts a load until hideLoading or resetLoadState,
     * which prevents overlapping loads.
     */
    boolean loading = false;
    final AttendDetailView page;

    /**
     * The panel itself uses ctx, but every child view is created with page.page.context.
     */
    public SignUpGridContainer(AttendDetailView page, Context ctx) {
        super(ctx);
        this.page = page;

        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        // Rounded white background with a grey border whose width comes from
        // Utils.getRealPixel2(1).
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(10);
        shape.setColor(0xffffffff);
        shape.setStroke(Utils.getRealPixel2(1), 0xffdddddd);
        setBackgroundDrawable(shape);

        // 创建空布局
        {
            // Fills the panel when shown; showEmpty hides the other two layers so it gets all the
            // space.
            emptyLayer = new RelativeLayout(page.page.context);
            emptyLayer.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(emptyLayer, lp);

            ImageView iconImg = new ImageView(page.page.context);
            // An explicit id is needed so the text can be placed under the icon with
            // RelativeLayout.BELOW.
            iconImg.setId(4713586);
            iconImg.setBackgroundResource(R.drawable.framework_nocontent);
            RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
            emptyLayer.addView(iconImg, lp0);

            TextView contentText = new TextView(page.page.context);
            contentText.setText("暂无用户报名");
            contentText.setTextColor(0xff999999);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.topMargin = Utils.getRealPixel2(20);
            lp2.addRule(RelativeLayout.BELOW, iconImg.getId());
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            emptyLayer.addView(contentText, lp2);

            // Hidden until showEmpty is called.
            emptyLayer.setVisibility(View.GONE);
        }

        // 创建网格布局
        {
            gridView = new GridView(page.page.context);
            gridView.setHorizontalSpacing(Utils.getRealPixel2(20));
            gridView.setVerticalSpacing(Utils.getRealPixel2(26));
            gridView.setNumColumns(3);
            gridView.setId(8713);
            gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
            // A transparent selector removes the press highlight on cells.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setVerticalFadingEdgeEnabled(false);
            gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lp.topMargin = Utils.getRealPixel2(30);
            lp.bottomMargin = Utils.getRealPixel2(30);
            lp.leftMargin = Utils.getRealPixel2(22);
            lp.rightMargin = Utils.getRealPixel2(22);
            addView(gridView, lp);
            gridView.setVisibility(View.GONE);
        }

        // 创建加载布局
        {
            loadingLayer = new RelativeLayout(page.page.context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Both heights are MATCH_PARENT, so LinearLayout gives the negative leftover space out
            // by weight, and the weights work in reverse. With the grid (1) and this layer (10)
            // both visible, the grid keeps roughly 10/11 of the height and this layer roughly
            // 1/11.
            lp.weight = 10;
            loadingLayer.setGravity(Gravity.CENTER);
            addView(loadingLayer, lp);
            loadingLayer.setVisibility(View.GONE);
            
            RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp0.topMargin = Utils.getRealPixel2(10);
            lp0.bottomMargin = Utils.getRealPixel2(10);
            lp0.addRule(RelativeLayout.CENTER_IN_PARENT);
            LinearLayout layout = new LinearLayout(page.page.context);
            loadingLayer.addView(layout, lp0);
            
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
            lp2.topMargin = Utils.getRealPixel2(10);
            lp2.bottomMargin = Utils.getRealPixel2(10);
            ProgressBar progress = new ProgressBar(page.page.context);
            layout.addView(progress, lp2);
            
            lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_VERTICAL;
            TextView txt = new TextView(page.page.context);
            txt.setTextSize(13);
            txt.setTextColor(0xff000000);
            txt.setText("正在加载...");
            layout.addView(txt, lp2);
        }    

        // The listener reads and writes this container's flags and loadingLayer, so it is attached
        // only after every layer exists.
        gridView.setOnScrollListener(new GridScrollListener(this));
    }
    
    /**
     * Clears all three flags, so loading more stays off until enableLoadMore is called again.
     */
    public void resetLoadState() {
    	canLoadMore = false;
    	reachedEnd = false;
    	loading = false;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setAdapter(UserListAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void enableLoadMore() {
        canLoadMore = true;
    }

    /**
     * Changes visibility only; none of the load flags are touched.
     */
    public void showEmpty() {
    	emptyLayer.setVisibility(View.VISIBLE);
    	
    	loadingLayer.setVisibility(View.GONE);
    	gridView.setVisibility(View.GONE);
    }
    
    /**
     * Ends a load by clearing loading, so the next scroll to the bottom can request another page.
     */
    public void hideLoading() {
    	loading = false;
    	loadingLayer.setVisibility(View.GONE);
    }
    
    /**
     * Unlike hideLoading, this leaves loading unchanged; only resetLoadState clears reachedEnd
     * again.
     */
    public void setReachedEnd() {
    	reachedEnd = true;
    	loadingLayer.setVisibility(View.GONE);
    }
    
    /**
     * Hides every layer and leaves the flags as they are.
     */
    public void hideAll() {
    	emptyLayer.setVisibility(View.GONE);
    	gridView.setVisibility(View.GONE);
    	loadingLayer.setVisibility(View.GONE);
    }
}
