/*
 * Builds a search screen: a top bar with a back button, a text field and a search button, above a
 * list of PoiItem results and a status tip that appears when there are none. Results reach the
 * list through setData, which refills the shared positions list and then tells PositionAdapter,
 * which reads that list on every call, to redraw. searchNearby feeds setData by filtering a local
 * copy of nearby places. Button clicks go to one SearchPageClickListener and row choices to one
 * SearchPageChooseListener, both holding this page. Outside code hears about searches through the
 * OnSearchListener given to setOnSearchListener.
 */
package com.gardenix.common.position;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class SearchPage extends BasePage {
	/** Models of a search over given nearby places: browse only moves the map, choose also sends. */
	public static final String SEARCH_BROWSE = "browse";
	public static final String SEARCH_CHOOSE = "choose";
	
	SearchEditText searchEdit;
	TextView searchButton;
	private ListView resultList;
    private PositionAdapter adapter;
    private View.OnClickListener clickListener;
    /**
     * Rows now shown. PositionAdapter reads this list directly, and setData changes it and then
     * calls notifyDataSetChanged so the list view stays in step.
     */
    ArrayList positions;
    ImageButton backButton;
    PositionPage.OnChoosePositionListener choosePositionListener;
    OnSearchListener searchListener;
    StatusTips statusTips;
    /**
     * Stays null unless the three-argument constructor ran; searchNearby iterates over it.
     */
    ArrayList nearbyItems;
    String searchModel;
	
	public SearchPage(Context context) {
		super(context);
		
        positions = new ArrayList();
        // Both listeners are created before initPid because initPid hands clickListener to the
        // back and search buttons. Built afterwards, those buttons would keep a null listener.
        choosePositionListener = new SearchPageChooseListener(this);
        clickListener = new SearchPageClickListener(this);
		initPid(context);
	}
	
	/**
	 * Searches among the given nearby places instead of asking the listener; a chosen place goes to
	 * OnSearchNearbyItem with SEARCH_BROWSE when browse is set, else SEARCH_CHOOSE.
	 */
	public SearchPage(Context context, ArrayList nearby, boolean browse) {
		// this(context) builds the whole view first, so nearbyItems and searchModel are still
		// unset while initPid runs.
		this(context);
		// A null list becomes an empty one, and a given list is copied, so later changes to the
		// caller's list do not alter what searchNearby filters.
		nearbyItems = nearby == null ? new ArrayList() : new ArrayList(nearby);
		searchModel = browse ? SEARCH_BROWSE : SEARCH_CHOOSE;
	}

	/**
	 * Shows the nearby places whose name or address holds the text.
	 */
	final void searchNearby(String text) {
		ArrayList found = new ArrayList();
		for (Object o : nearbyItems) {
			PoiItem item = (PoiItem) o;
			// Matching is a case-sensitive substring test on either the title or the snippet. An
			// empty text matches every item with a non-null title or snippet. Example: text "Park"
			// keeps an item titled "Central Park" but not one titled "central park".
			if ((item.getTitle() != null && item.getTitle().contains(text)) || (item.getSnippet() != null && item.getSnippet().contains(text)))
				found.add(item);
		}
		// An empty result still goes to setData, which hides the list and shows the no-content
		// tip.
		setData(found);
	}

	private void initPid(Context context) {
		
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		RelativeLayout searchInfoPage = new RelativeLayout(context);
		LayoutParams searchInfoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		searchInfoLayoutParams.addRule(ALIGN_PARENT_TOP);
		// The bar and the back button both carry id 1. RIGHT_OF 1 is resolved among the bar's
		// children, so it points at the back button. BELOW 1 for the result list is resolved among
		// this page's children, so it points at the bar.
		searchInfoPage.setId(1);
		searchInfoPage.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(searchInfoPage, searchInfoLayoutParams);
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_LEFT);
		layoutParams.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		backButton.setId(1);
		searchInfoPage.addView(backButton, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(65));
		layoutParams.addRule(CENTER_VERTICAL);
		layoutParams.addRule(ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getRealPixel2(10);
		searchButton = new TextView(context);
		searchButton.setText("搜索");
		searchButton.setId(3);
		searchButton.setOnClickListener(clickListener);
		searchButton.setGravity(Gravity.CENTER);
		searchButton.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
		// Takes the smaller of 14 and getRealPixel2(14), so the button text never exceeds 14,
		// which setTextSize(float) reads as sp.
		int padding = Utils.getRealPixel2(14) > 14? 14: Utils.getRealPixel2(14);
		searchButton.setTextSize(padding);
		searchInfoPage.addView(searchButton, layoutParams);
		
		GradientDrawable d = new GradientDrawable();
	    d.setColor(0xffffffff);
        d.setStroke(1, 0xffeeeeee);
        d.setCornerRadius(Utils.getRealPixel2(10));
        
		LayoutParams editLayout = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
		padding = Utils.getRealPixel2(10);
		editLayout.addRule(CENTER_VERTICAL);
		editLayout.rightMargin = padding;
		// With MATCH_PARENT width bounded by RIGHT_OF the back button and LEFT_OF the search
		// button (id 3), the field fills the space between them.
		editLayout.addRule(RIGHT_OF, 1);
		editLayout.addRule(LEFT_OF, 3);
		searchEdit = new SearchEditText(context);
		searchEdit.setGravity(Gravity.CENTER_VERTICAL);
		searchEdit.setPadding(Utils.getRealPixel2(15), padding, padding, padding);
		searchEdit.setSingleLine();
		searchEdit.setHint("输入搜索内容");
		searchEdit.setTextColor(Color.LTGRAY);
		padding = (Utils.getRealPixel2(14) > 14 ? 14 : Utils.getRealPixel2(14));
		searchEdit.setTextSize(padding);
		searchEdit.setBackgroundDrawable(d);
		searchEdit.setCompoundDrawablePadding(Utils.getRealPixel2(15));
		searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.framework_search_icon26, 0, 0, 0);
		searchInfoPage.addView(searchEdit, editLayout);
		
		adapter = new PositionAdapter(this, getContext());
		LayoutParams listLayout2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listLayout2.addRule(RelativeLayout.BELOW, 1);
		resultList = new ListView(context);
		resultList.setFadingEdgeLength(0);
		resultList.setCacheColorHint(0);
		resultList.setDivider(null);
		resultList.setAdapter(adapter);
		addView(resultList, listLayout2);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_IN_PARENT);
		statusTips = new StatusTips(getContext());
		statusTips.setVisibility(View.GONE);
		addView(statusTips, layoutParams);
		
		Utils.showInput(searchEdit);
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// The cast requires this page's context to be an Activity; any other Context throws
		// ClassCastException here.
		Utils.hideInput((Activity)getContext());
	}
	
	public void setData(ArrayList list) {
		positions.clear();
		// The search button is re-enabled on every result, whether empty or not.
		searchButton.setEnabled(true);
		if (list == null || list.size() == 0) {
			resultList.setVisibility(View.GONE);
			statusTips.showNoContent("无该信息地点");
		} else {
			resultList.setVisibility(View.VISIBLE);
			positions.addAll(list);
			statusTips.hide();
		}
        // Runs in both branches so the list view reflects the cleared or refilled positions.
        adapter.notifyDataSetChanged();
	}
	
	public void setOnSearchListener(OnSearchListener listener) {
		searchListener = listener;
	}
	
	public static class PositionAdapter extends BaseAdapter {

        private Context context;
        final SearchPage searchPage;

        public PositionAdapter(SearchPage su, Context con) {
            super();
            searchPage = su;
            context = con;
        }

        @Override
        public int getCount() {
            return searchPage.positions.size();
        }

        @Override
        public Object getItem(int position) {
            return searchPage.positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows have no distinct ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is a PositionLayout made in the else branch below and is rebound to
            // the new item. A fresh row is built with the page's shared choose listener.
            if (convertView != null) {
                ((PositionLayout)convertView).setPosition((PoiItem)searchPage.positions.get(position), false);
            } else {
                convertView = new PositionLayout(context, (PoiItem)searchPage.positions.get(position), searchPage.choosePositionListener);
            }
            return convertView;
        }

    }

	
	/**
	 * A listener overrides the calls of the search it serves: OnSearch, OnClose and OnChoose for a
	 * keyword search, OnSearchNearbyItem for a search among nearby places.
	 */
	public interface OnSearchListener {
		/**
		 * Every method has an empty default, so a listener implements only the calls it needs.
		 */
		public default void OnSearch(String text) {}
		public default void OnClose() {}
		public default void OnChoose(PoiItem position) {}
		public default void OnSearchNearbyItem(PoiItem item, String model) {}
	}
}
