/*
 * A search screen with a keyword box, a list of past searches and a three-column grid of suggested
 * tags, and at most one of the two panels is visible at a time. Past searches are kept in shared
 * preferences as one string per search type, with each keyword followed by historySeparator. The
 * click, delete and search-button listeners rewrite that string, and loadHistory rebuilds
 * historyKeys from it with the newest first. Tags are shown from a cache, then fetched by a
 * background TagSearchTask that posts TagSearchResultTask to the main thread to rebuild the grid.
 * Searching goes to the registered SearchListener, or else opens the stored url with its key
 * parameter replaced.
 */
package com.gardenix.v100.searchpage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.IconButton;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import java.util.HashMap;
import com.gardenix.yyseller.R;

public class SearchPage extends BasePage{
	public final static String PID_SREACHPAGE = "8220023";
	/**
	 * Panel states for setPanelState. Any other value leaves both panels as they are.
	 */
	static int STATE_HISTORY = 1;
	static int STATE_STYLES = 2;
	private RelativeLayout topBar;
	ImageButton backButton;
	ImageButton searchButton;
	EditText searchEdit;
	
	private RelativeLayout historyLayout;
	private ListView historyList;
	private HistoryAdapter historyAdapter;
	
	private RelativeLayout styleLayout;
	private LinearLayout styleContainer;
	RelativeLayout refreshButton;
	private View gridOverlay;
	
	TextView clearHistoryView;
	
	/**
	 * Keywords as Strings, newest first. loadHistory rebuilds it; HistoryAdapter and
	 * SearchPageItemClickListener read it.
	 */
	ArrayList historyKeys = new ArrayList();	
	/**
	 * Ends each stored keyword. It is also passed to String.split, and since it holds no regex
	 * metacharacters it matches literally.
	 */
	String historySeparator = "-,-";

	/**
	 * The history without the entries equal to key. Each entry is matched together with the
	 * separator before it, so "b-,-" does not match inside "ab-,-".
	 */
	final String removeHistoryEntry(String history, String key) {
		// Example with history "a-,-b-,-" and key "b": the prefixed "-,-a-,-b-,-" becomes
		// "-,-a-,-", and cutting the added separator gives "a-,-". A history without the key comes
		// back unchanged.
		return (historySeparator + history).replace(historySeparator + key + historySeparator, historySeparator).substring(historySeparator.length());
	}
	
	private InputMethodManager inputMethodManager;
	private int savedState;
	
	/**
	 * 搜索类型（如 waipai、yuepai），同时作为历史记录存储键的后缀
	 */
	String searchType = "";
	/**
	 * Page number sent with the next tag request. TagSearchTask increments it after each request,
	 * so the refresh button asks for the next page.
	 */
	int pageIndex = 0;
	/**
	 * Written by TagSearchTask and by the cache load, and read by showStyleGrid and setPanelState.
	 * It is null until tags are loaded.
	 */
	ServiceUtils.SearchTagInfo searchTagInfo;
	
	private String url;
	/**
	 * Shown by the refresh button and dismissed by TagSearchResultTask once the new tags are on
	 * screen.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Cleared after the first tag result that carries statistics info, so setTongJiInfo is called
	 * at most once per page.
	 */
	boolean needsTongjiInfo = true;

	public SearchPage(Context context) {
		super(context);
		
		initPid(context);
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		// The keyboard is hidden while the edit box is still attached and has a window token.
		hideSoftInput();
		super.onClose();
	}

	@Override
	public void onRestore() {
	}

	@Override
	public void onResume() {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// If the page became taller, the tag grid is shown. If it stayed the same or became
		// shorter, the history is shown, and that falls back to the grid when there is no history.
		if(h > oldh){
			setPanelState(STATE_STYLES);
		}else{
			setPanelState(STATE_HISTORY);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		//加载历史记录列表
		loadHistory(0, searchType);
		// setPanelState reads historyKeys, so the history is reloaded just before the panel is
		// chosen.
		setPanelState(savedState);
	}
	
	///////////////////////////////////////////////Init//////////////////////////////////////////////////
	private void initPid(Context context){
		
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		// topBar, backButton, historyList and styleContainer all use id 1. RelativeLayout rules
		// resolve ids among a view's siblings, and these four sit in different parents.
		topBar.setId(1);
		topBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(topBar, params);
		
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setId(1);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		topBar.addView(backButton, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		searchButton = new ImageButton(getContext());
		searchButton.setId(3);
		searchButton.setButtonImage(R.drawable.serach_btn_normal, R.drawable.serach_btn_hover);
		searchButton.setOnClickListener(clickListener);
		topBar.addView(searchButton, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		params.rightMargin = Utils.getRealPixel2(20);
		// The edit box fills the space between the back and search buttons.
		params.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		params.addRule(RelativeLayout.LEFT_OF, searchButton.getId());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		searchEdit = new EditText(context);
		searchEdit.setHintTextColor(Color.rgb(170, 170, 170));
		searchEdit.setTextColor(Color.BLACK);
		searchEdit.setSingleLine();
		searchEdit.setGravity(Gravity.CENTER_VERTICAL);
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		searchEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bg));
		searchEdit.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(5), Utils.getRealPixel2(20), Utils.getRealPixel2(5));
		searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.serach_edittiex_left, 0, 0, 0);
		topBar.addView(searchEdit, params);
		searchEdit.setOnTouchListener(new SearchPageTouchListener(this));
		
		///////////////////////////////历史列表////////////////////////////////////////////////////////////
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// historyLayout and styleLayout are both placed right below the top bar and overlap.
		// setPanelState decides which one is visible.
		params.addRule(RelativeLayout.BELOW, topBar.getId());
		historyLayout = new RelativeLayout(context);
		addView(historyLayout, params);
		//清空搜索历史
		AbsListView.LayoutParams listItemparams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		clearHistoryView = new TextView(context);
		clearHistoryView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		clearHistoryView.setGravity(Gravity.CENTER);
		clearHistoryView.setText("清空搜索历史");
		clearHistoryView.setGravity(Gravity.CENTER_HORIZONTAL);
		clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		clearHistoryView.setOnClickListener(clickListener);
		clearHistoryView.setTextColor(Utils.createColorStateList(0xFF999999, Color.LTGRAY));
		clearHistoryView.setLayoutParams(listItemparams);
		historyAdapter = new HistoryAdapter(SearchPage.this);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		historyList = new ListView(context);
		historyList.setId(1);
		historyList.setFadingEdgeLength(0);
		historyList.setDividerHeight(0);
		historyList.setCacheColorHint(0);
		historyList.setSelector(getResources().getDrawable(R.drawable.chat_list_item_bg_hover));
		// The footer is added before setAdapter, as ListView requires on older Android versions.
		// It scrolls with the rows, and its position equals historyKeys.size().
		historyList.addFooterView(clearHistoryView);
		historyList.setAdapter(historyAdapter);
		historyLayout.addView(historyList, params);
		historyList.setOnItemClickListener(new SearchPageItemClickListener(this));
		
		
		/////////////////////////////////样式列表//////////////////////////////////////////////////////
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, topBar.getId());
		params.topMargin = Utils.getRealPixel2(30);
		params.leftMargin = Utils.getRealPixel2(30);
		params.rightMargin = Utils.getRealPixel2(30);
		styleLayout = new RelativeLayout(context);
		addView(styleLayout, params);
		styleLayout.setBackgroundColor(Color.WHITE);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		styleContainer = new LinearLayout(context);
		styleContainer.setId(1);
		styleContainer.setOrientation(LinearLayout.VERTICAL);
		styleLayout.addView(styleContainer, params);
		
		///////刷新按钮
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		// The refresh button sits under the grid rows. showStyleGrid hides it when totalPageNum is
		// below 2.
		params.addRule(RelativeLayout.BELOW, styleContainer.getId());
		refreshButton = new RelativeLayout(context);
		styleLayout.addView(refreshButton, params);
		refreshButton.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
		refreshButton.setOnClickListener(clickListener);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		IconButton iconView = new IconButton(context);
		iconView.setText("换一换");
		iconView.setTextMarginLeft(Utils.getRealPixel2(10));
		iconView.setTextColor(0xFF999999);
		iconView.setButtonImage(R.drawable.search_change, R.drawable.search_change);
		iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		refreshButton.addView(iconView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View sparatorView = new View(context);
		sparatorView.setBackgroundColor(0xFFd2d2d2);
		refreshButton.addView(sparatorView, params);
		
	}
	
	///////////////////////////////////////////////Functions//////////////////////////////////////////////////
	/**
	 * 设置键盘面板状态
	 * @param state
	 */
	void setPanelState(int state){
		// History is shown only when there are keywords. With none, the grid panel is shown
		// instead.
		if(state == STATE_HISTORY){
			if(historyKeys.size() == 0){
				setPanelState(STATE_STYLES);
			}else{
				historyLayout.setVisibility(VISIBLE);
				styleLayout.setVisibility(GONE);
			}
			
		}else if(state == STATE_STYLES){
			historyLayout.setVisibility(GONE);
			styleLayout.setVisibility(VISIBLE);
			
			// The grid panel is hidden as well when there are no tags, so both panels can end up
			// hidden.
			if(searchTagInfo != null && searchTagInfo.mStyleItems != null && searchTagInfo.mStyleItems.size() != 0){
			}else{
				styleLayout.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * 加载用户搜索历史
	 * @param searchType
	 */
	void loadHistory(int selectIndex, String searchType){
		// The list is cleared and refilled in place, because HistoryAdapter reads this same
		// object.
		if(historyKeys != null)
			historyKeys.clear();
		
		String history = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory + searchType);
		if(history != null && history.length() > 0){
			String[] items = history.split(historySeparator);
			if(items != null && items.length > 0){
				// The history is stored oldest first, so walking the split array backwards puts
				// the newest keyword at position 0. For "a-,-b-,-" the split gives [a, b] and
				// historyKeys becomes [b, a]. Empty pieces are skipped.
				for(int i=items.length-1;i>=0;i--){
					if(items[i].length() > 0)
						historyKeys.add(items[i]);
				}
			}
			// The list scrolls to selectIndex only when that row exists.
			if(historyKeys.size() > selectIndex){
				historyList.setSelection(selectIndex);
			}
		}
		
		historyAdapter.notifyDataSetChanged();
		RelativeLayout.LayoutParams params;
		// With more than four keywords the list gets a fixed height and scrolls. With four or
		// fewer it wraps its rows.
		if(historyKeys.size() > 4){
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(480));
		}else{
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		historyList.setLayoutParams(params);
	}
	
	/**
	 * 交给搜索监听处理，未设置监听时把链接中的key参数替换为关键词后打开
	 * @param key
	 */
	void search(String key){
		hideSoftInput();
		// A registered listener handles every search. The url is used only when no listener is
		// set.
		if(searchListener != null){
			searchListener.onSearch(key);
		}else if(url != null){
			// Everything from "key=" up to the next "&", or to the end, is replaced. For
			// "x?key=old&p=1" and key "new" the result is "x?key=new&p=1". Without "key=" in the
			// url, nothing is opened.
			int start = url.indexOf("key=");
			if(start != -1){
				int end = url.indexOf("&", start);
				String oldKey;
				if(end != -1)
					oldKey = url.substring(start, end);
				else
					oldKey = url.substring(start);
				String newUrl = url.replace(oldKey, "key="+key);
				Main.getInstance_2().openLink(newUrl);
			}
		}
		
	}
	
	/**
	 * Optionally shows the cached tags first, then refreshes them from the server.
	 */
	void loadSearchTags(boolean fromCache, String type){
		// With the cache, the grid appears at once. The thread refreshes searchTagInfo either way.
		if(fromCache){
			searchTagInfo = ServiceUtils.getSearchTagCache(type);
			showStyleGrid();
		}
		// The request runs off the main thread. TagSearchTask posts the result back to it.
		new Thread(new TagSearchTask(this,type)).start();
	}
	
	/**
	 * 定义每个item样式，添加格子
	 */
	final void showStyleGrid(){
		// With no tags, the page falls back to the history panel, which in turn falls back to the
		// grid when there is no history.
		if(searchTagInfo == null || searchTagInfo.mStyleItems == null || searchTagInfo.mStyleItems.size() == 0){
			setPanelState(STATE_HISTORY);
			return;
		}
		
		setPanelState(STATE_STYLES);
		
		if(searchTagInfo.totalPageNum < 2){
			refreshButton.setVisibility(View.GONE);
		}else
			refreshButton.setVisibility(View.VISIBLE);
		
		styleContainer.removeAllViews();
		LinearLayout itemLayout;
		LinearLayout.LayoutParams itemParams;
		TextView itemView;
		int height = Utils.getRealPixel2(90);
		// Rows is the item count divided by 3, rounded up: 7 items give 2 + 1 = 3 rows.
		int rows = searchTagInfo.mStyleItems.size() / 3 + (searchTagInfo.mStyleItems.size() % 3 == 0? 0: 1);
		for(int j=0;j<rows; j++){
			itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			itemLayout = new LinearLayout(getContext());
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			styleContainer.addView(itemLayout, itemParams);
			
			// Every row gets three cells of equal weight. With 7 items, the last row holds item 6
			// and two blank cells.
			for(int i=0; i<3; i++){
				itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				itemParams.weight = 1;
				itemView = new TextView(getContext());
				itemView.setTextColor(Color.BLACK);
				itemView.setGravity(Gravity.CENTER);
				itemView.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
				itemLayout.addView(itemView, itemParams);
				if(searchTagInfo.mStyleItems.size() > j * 3 + i){
					itemView.setText(((ServiceUtils.StyleItemInfo) searchTagInfo.mStyleItems.get(j * 3 + i)).name);
				}
				// The keyword is copied from the cell's text here, so blank cells get an empty
				// keyword, which StyleItemClickListener ignores.
				itemView.setOnClickListener(new StyleItemClickListener(this, itemView.getText().toString()));
			}
		}
		
		// The old divider overlay is removed first, so overlays do not pile up when the grid is
		// rebuilt.
		if(gridOverlay != null){
			styleLayout.removeView(gridOverlay);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The overlay is aligned to all four edges of styleContainer, so GridDividerShape covers
		// the grid rows but not the refresh button.
		params.addRule(RelativeLayout.ALIGN_LEFT, styleContainer.getId());
		params.addRule(RelativeLayout.ALIGN_TOP, styleContainer.getId());
		params.addRule(RelativeLayout.ALIGN_RIGHT, styleContainer.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, styleContainer.getId());
		gridOverlay = new View(getContext());
		ShapeDrawable drawable = new ShapeDrawable(new GridDividerShape(this,rows));
		gridOverlay.setBackgroundDrawable(drawable);
		styleLayout.addView(gridOverlay, params);
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInput(){
		// A view has no window token until it is attached. In that case the call is skipped.
		if(inputMethodManager != null && searchEdit != null)
		{
			IBinder ibBinder = searchEdit.getWindowToken();
			if(ibBinder != null)
			{
				inputMethodManager.hideSoftInputFromWindow(ibBinder, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	///////////////////////////////////////////////ClickListener//////////////////////////////////////////////////
	private OnClickListener clickListener = new SearchPageClickListener(this);

	///////////////////////////////////////////////Interface//////////////////////////////////////////////////
	private SearchPage.SearchListener searchListener;
	
	public void setOnSearchListener(SearchPage.SearchListener listener){
		searchListener = listener;
	}

	
	@Override
	public void setParams(HashMap params) {
		// search_type reloads history and tags through setSearchType. url is only stored, for use
		// by search.
		if(params != null){
			if(params.containsKey("search_type")){
				setSearchType((String)params.get("search_type"));
			}
			if(params.containsKey("url")){
				url = (String) params.get("url");
			}
		}
	}
	
	public void setSearchType(String searchType){
		this.searchType = searchType;
		// History and cached tags are loaded for the new type. The grid panel is then forced,
		// whatever panel showStyleGrid picked.
		loadHistory(0, this.searchType);
		loadSearchTags(true, this.searchType);
		setPanelState(STATE_STYLES);
		// Only waipai and yuepai set a hint. Other types keep the current hint.
		if(searchType != null){
			if(searchType.equals("waipai")){
				searchEdit.setHint("输入外拍标题、组织者昵称");
			}else if(searchType.equals("yuepai")){
				searchEdit.setHint("昵称/ID/风格关键词");
			}
		}
	}
	
	public void setDefaultKey(String key){
		if(key != null){
			searchEdit.setText(key);
			// Focus, keyboard and history panel follow only when the input method service was
			// found.
			if(inputMethodManager != null){
				searchEdit.setFocusable(true);
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
				// toggleSoftInput flips the keyboard's current visibility rather than always
				// opening it.
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				
				//在编辑框获取焦点,显示搜索历史
				setPanelState(STATE_HISTORY);
			}
		}
	}

	public interface SearchListener{
		void onSearch(String key);
	}
}
