/*
 * Shows a titled, letter-indexed list of the login user's contacts in one of two modes, followed
 * users or date partners, picked through setData. setData sets the title and latestTime, and then
 * loadList reads the cached list from a per-user store under the sdcard path. It sorts that list
 * by the pinyin initial of each name and binds it to a SortAdapter. fetchList then compares
 * latestTime with the time saved in shared preferences to decide whether a FriendListLoadTask
 * thread must refresh it. The side bar and the list's scroll listener keep the highlighted letter
 * and the scroll position in step, and tapping a row logs a statistics event and starts a chat on
 * a background thread.
 */
package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.TongJi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class FriendListPage extends BasePage {
	/**
	 * Page modes passed to setData; they pick the title, the request type, the local list to read
	 * and the preference key that holds the latest update time.
	 */
	public static final int TYPE_CARE = 1;
	public static final int TYPE_YUE = 2;
	
	/**
	 * Statistics page and module ids, reported when the page is built and again, with the tapped
	 * user's id as oid, when a row is tapped.
	 */
	public static final String PID_FRIEND_LIST_PAGE = "8220044";
	
	public static final String MID_FRIEND_LIST_PAGE = "822LT05001";
	
	
	ImageButton backButton;
	
	/**
	 * Dialog shown while a chat is prepared; any earlier one is dismissed before a new one is
	 * shown, and it is also dismissed on back.
	 */
	ProgressDialog progressDialog;
	
	private RelativeLayout titleLayout;
	private RelativeLayout contentLayout;
	LazyListView listView;
	private SideBar sideBar;
	private TextView titleView;
	private TextView letterHint;
	
	SortAdapter adapter;
	
	StatusTips statusTips;
	
	PinyinComparator pinyinComparator;
	
	/**
	 * Set by setPageType; the retry handler built in initPid reads it to choose which list to
	 * fetch again.
	 */
	int pageType;
	
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Sorted list bound to the adapter; fetchList checks it to choose between the empty-list
	 * message and hiding the status tips.
	 */
	List dataList;
	@SuppressLint("DefaultLocale")
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@SuppressLint("DefaultLocale")
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if(adapter == null){
				return;
			}
			// When the side bar reports hasLayout, the first visible position goes to
			// getSortLetter as is; otherwise it is first mapped to a section with
			// getSectionForPosition, and the letter found is highlighted.
			int section = sideBar.hasLayout() ? firstVisibleItem : adapter.getSectionForPosition(firstVisibleItem);
			String letterStr = adapter.getSortLetter(section);
			sideBar.setLetterSelected(letterStr);
			sideBar.invalidate();
		}
	};
	
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView positions count header views while the adapter's do not, so the header
            // count is subtracted: with one header, tapping position 3 reads adapter item 2.
            SortItemInfo item = (SortItemInfo) adapter.getItem(position-listView.getHeaderViewsCount());
            if(item != null){
                TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
                tongjiModeInfo.pid = PID_FRIEND_LIST_PAGE;
                tongjiModeInfo.mid = MID_FRIEND_LIST_PAGE;
                tongjiModeInfo.oid = item.getUserId();
                TongJi.addTongjiMode(tongjiModeInfo);


                startChat(item);
            }
        }
    };

	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backButton) {
				// Leaving through the back button goes through the activity's normal back handling.
				((Activity)getContext()).onBackPressed();
			}
		}
	};
	private List pendingList;
	
	public FriendListPage(Context context) {
		super(context);
		initPid(context);
		
		TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
		tongjiModeInfo.pid = PID_FRIEND_LIST_PAGE;
		tongjiModeInfo.mid = MID_FRIEND_LIST_PAGE;
		TongJi.addTongjiMode(tongjiModeInfo);
	}
	
	
	/**
	 * Builds the request and returns whatever ServiceUtils.getFriendList gives back for it.
	 * TYPE_YUE asks for "date" and TYPE_CARE for "follow"; if no config info is available, the
	 * request goes out as an empty JSON object.
	 */
	ArrayList loadFriendList(int type){
		JSONObject jData = new JSONObject();
		try {
			ConfigInfo lc = Configure.getConfigInfo(false);
			if(lc != null){
				if(type == TYPE_YUE){
					jData.put("type", "date");
				} else if(type == TYPE_CARE){
					jData.put("type", "follow");
				}
				jData.put("access_token", lc.strToken);
				jData.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList list = ServiceUtils.getFriendList(jData);
		return list;
	}
	

    /**
     * 为ListView填充数据
     */
    @SuppressLint("DefaultLocale")
    List sortByPinyin(List name){
        // Each non-null item gets a sort letter from the first character of its name, and null
        // items are dropped. A character whose default-charset encoding takes two or more bytes is
        // replaced by its first pinyin reading, so a name starting with 王 gives "wang2" and then
        // "W". If no reading is returned, the character itself is kept. An upper-cased first
        // letter from A to Z becomes the sort letter; anything else, such as a digit or an empty
        // or null name, becomes "#".
        List mSortList = new ArrayList();
        
        if(name != null){
        	for(int i = 0, length = name.size(); i < length; i++) {
                SortItemInfo sortModel = (SortItemInfo) name.get(i);
                 if (sortModel != null) {
		            //汉字转换成拼音
		            String pingyin = "";
		            if (sortModel.getName() != null && sortModel.getName().length() > 0) {
		                pingyin = sortModel.getName().substring(0, 1);
		            }
		            if (pingyin.getBytes().length >= 2) {
		                if (sortModel.getName() != null && sortModel.getName().length() > 0) {
		                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(sortModel.getName().charAt(0));
		                    if (pinyins != null) {
		                        pingyin = pinyins[0];
		                        // A reading array may hold a null entry; "unknown" then gives the
		                        // sort letter "U".
		                        if (pingyin == null) {
		                            pingyin = "unknown";
		                        }
		                    }
		                }
		            }

		            String sortString = "";
		            if (pingyin.length() > 0) {
		                sortString = pingyin.substring(0, 1).toUpperCase();
		            }

                     // 正则表达式，判断首字母是否是英文字母
		             if (sortString.matches("[A-Z]")) {
		                 sortModel.setSortLetters(sortString.toUpperCase());
		             } else {
		                 sortModel.setSortLetters("#");
		             }

		            mSortList.add(sortModel);
                }
            }
        }
        return mSortList;
    }

		
	/**
	 * Reads the current login user's cached list from a store under the sdcard path. A missing or
	 * empty local list shows the loading tip while the server is asked, and a non-empty one is
	 * sorted and shown at once. fetchList runs last in every case.
	 */
	private void loadList(final int type, final String latestTime){
		List list = null;
		String path = Utils.getSdcardPath() + 
										"/YYSeller/appdata/user" + "/" + Configure.getLoginUid();
		if(type == TYPE_YUE){
			list = UserDbUtils.getYueUserList(path, null);
		} else if(type == TYPE_CARE){
			list = UserDbUtils.getFollowUserList(path, null);
		}
		if(list == null || list.size() == 0){
			statusTips.showLoading();
		}
		if(list != null){
			dataList = sortByPinyin(list);
            // Collections.sort is stable, so items the comparator treats as equal keep their local
            // order.
            Collections.sort(dataList, pinyinComparator);
            adapter = new SortAdapter(getContext(), dataList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
		}
        fetchList(type, latestTime);
		
	}
	/**
	 * Builds the view tree. A title bar sits at the top, and below it a FrameLayout stacks the
	 * list, a centred letter hint and a right-hand side bar. A centred status tips view is laid
	 * over everything and stays hidden until needed.
	 */
	private void initPid(Context context){
		setBackgroundColor(0xffe6e6e6);
		
		pinyinComparator = new PinyinComparator();
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLayout = new RelativeLayout(context);
		// The content area is placed BELOW this id, so the title bar needs an id before that rule
		// is added.
		titleLayout.setId(1);
		titleLayout.setBackgroundResource(R.drawable.framework_topbar_bg);
		this.addView(titleLayout, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleLayout.addView(titleView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleLayout.getId());
		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(0xfff1f1f1);
		this.addView(contentLayout, params);
		
		{
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			FrameLayout frameLayout = new FrameLayout(getContext());
			contentLayout.addView(frameLayout, params);
			
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			listView = new LazyListView(getContext());
			// A fully transparent selector hides the default row highlight.
			ColorDrawable d = new ColorDrawable();
			d.setAlpha(0);
			listView.setSelector(d);
			listView.setDividerHeight(0);
			listView.setCacheColorHint(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setOnScrollListener(scrollListener);
			listView.setOnItemClickListener(itemClickListener);
			frameLayout.addView(listView, params2);
			listView.setOnBusyListener(new LazyListView.OnBusyListener() {
				@Override
				public void OnBusy(boolean busy) {
					// Once scrolling stops, the adapter is told to rebind its rows.
					if(!busy && adapter != null){
						adapter.notifyDataSetChanged();
					}
				}
			});

            params2 = new FrameLayout.LayoutParams(Utils.getRealPixel2(100), LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER;
            letterHint = new TextView(getContext());
            letterHint.setGravity(Gravity.CENTER);
			letterHint.setBackgroundResource(R.drawable.show_head_toast_bg);
			letterHint.setTextSize(30f);
			letterHint.setTextColor(Color.WHITE);
			letterHint.setVisibility(View.INVISIBLE);
			frameLayout.addView(letterHint, params2);
            
            params2 = new FrameLayout.LayoutParams(Utils.getRealPixel2(60), LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.RIGHT;
            sideBar = new SideBar(getContext());
			frameLayout.addView(sideBar, params2);
			// The side bar shows the touched letter in this hint view.
			sideBar.setTextView(letterHint);
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
	            @Override
	            public void onTouchingLetterChanged(String s) {
	                if(adapter == null){
	                    return;
	                }
	                // getPositionForSection is given the letter's character. -1 means no row has
	                // that letter, so the list stays where it is; otherwise the header count is
	                // added to turn the adapter position into a list position.
	                int position = adapter.getPositionForSection(s.charAt(0));
	                if(position != -1){
                        listView.setSelection(position + listView.getHeaderViewsCount());
	                }
	            }
            });
		}
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		this.addView(statusTips, params);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retrying refetches the current page type with the stored latestTime, so setData
				// must have run first.
				if(pageType == TYPE_CARE){
					fetchList(TYPE_CARE, latestTime);
				} else if(pageType == TYPE_YUE){
					fetchList(TYPE_YUE, latestTime);
				}
			}
		});
	}
	
	String latestTime;

	
	/**
	 * Replaces any open progress dialog with a new cancelable, indeterminate one, then runs
	 * ChatPermissionTask on a new thread; a null item just closes the dialog again. Dismissing is
	 * skipped once the activity is finishing.
	 */
	void startChat(SortItemInfo item) {
		if(progressDialog != null && !((Activity)getContext()).isFinishing()){
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(getContext(), "", "正在准备聊天...", true, true);
		if (null != item) {
			new Thread(new ChatPermissionTask(this, item)).start();
		} else {
			if(progressDialog != null && !((Activity)getContext()).isFinishing()){
				progressDialog.dismiss();
			}
		}
	}

	
	/**
	 * Starts a FriendListLoadTask thread only when latestTime differs from the time saved for this
	 * page type. Otherwise the current data stays, and the status tips show a per-type empty
	 * message if nothing is loaded, or are hidden if rows exist.
	 */
	final void fetchList(final int type, final String latestTime){
		if(needsUpdate(type, latestTime)){
			new Thread(new FriendListLoadTask(this, type, latestTime)).start();
		} else{
			if(dataList == null || dataList.size() == 0){
				statusTips.showNoContent(type == TYPE_CARE ? "暂无关注" : "暂无约拍伙伴");
			} else{
				statusTips.hide();
			}
		}
	}
	
	/**
	 * Any type other than TYPE_CARE reads the date-partner key. String.equals returns false for
	 * null, so a null latestTime counts as needing an update.
	 */
	private boolean needsUpdate(int type, String latestTime){
		String localLatestTime = "";
		if(type == TYPE_CARE){
			localLatestTime = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.followLatestTime);
		} else {
			localLatestTime = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.yueLatestTime);
		}
		return !localLatestTime.equals(latestTime);
	}
	
	private void setPageType(int t){
		this.pageType = t;
		if(pageType == TYPE_CARE){
			titleView.setText("我的关注");
		} else if(pageType == TYPE_YUE){
			titleView.setText("约拍伙伴");
		}
	}
	
	/**
	 * The page type and latestTime are set before loadList because the title and the retry handler
	 * depend on them.
	 */
	public void setData(int type, String l){
		setPageType(type);
		latestTime = l;
		loadList(type, l);
	}

	@Override
	public void onRestore() {
	}

	@Override
	public boolean onBack() {
		// Closes the progress dialog on back, unless the activity is already finishing.
		if(progressDialog != null && !((Activity)getContext()).isFinishing()){
			progressDialog.dismiss();
		}
		return false;
	}

	@Override
	public void onClose() {
		if(adapter != null){
			adapter.clearCache();
		}
	}


	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
