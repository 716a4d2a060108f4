/*
 * Shows emojis as swipeable pages of 7-by-3 grids, each page holding up to 20 emojis plus a delete
 * cell in the last slot. Construction loads the emoji array, creates the ViewPager with
 * EmojiPagerAdapter, and builds the first grid pages into the shared pages list. It then adds the
 * indicator layout and posts a MSG_SELECT_PAGE message for page 0 to a main-looper handler. Taps
 * on any grid go through one shared item-click listener, and callers receive results through
 * OnItemChooseListener.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.gardenix.common.emoji.EmojiInfo;
import com.gardenix.common.emoji.SmileyParser;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

import java.util.ArrayList;
import java.util.List;
import com.gardenix.yyseller.R;

public class EmojiPage extends RelativeLayout {
	private EmojiInfo[] emojis;
	private RelativeLayout container;
	/**
	 * Holds only the most recently built grid; every page is kept in pages.
	 */
	private GridView gridView;
	private int columns = 7;
	private int rows = 3;
	/**
	 * With the default 7 columns and 3 rows this is 20.
	 */
	private int pageSize = (rows * columns) - 1; //每页20个表情，另留一格给删除按钮
	private static final String DEL_BUTTON_NAME = "delEmojiBtn";
	OnItemChooseListener onItemChooseListener;
	ViewPager viewPager;
	EmojiPagerAdapter pagerAdapter;
	List<View> pages = new ArrayList<View>();
	int totalPages = 0;
	int currentPage = 0;
	RelativeLayout indicatorLayout;
	private AdapterView.OnItemClickListener onItemClickListener = new EmojiItemClickListener(this);
	
	private static final int MSG_SELECT_PAGE = 1;
	private static final int MSG_ALT_PAGE = 2;
	
	Handler handler = new EmojiPageHandler(this, Looper.getMainLooper());
	
	
	public EmojiPage(Context context) {
		super(context);
		
		initView(context);
	}
	
	/**
	 * Builds the grid for one page index, appends it to pages and wires the shared item listener.
	 * pages keeps the order of the calls.
	 */
	private void addGridPage(int index) {
		
		gridView = new GridView(getContext());
		EmojiGridAdapter adapter2 = new EmojiGridAdapter(this, getContext(), buildPageData(index));
		gridView.setAdapter(adapter2);
		
		gridView.setNumColumns(columns);
		gridView.setVerticalSpacing(Utils.getRealPixel2(20));
		gridView.setGravity(Gravity.CENTER);
		// 2 is GridView.STRETCH_COLUMN_WIDTH, so the seven columns widen to fill the grid.
		gridView.setStretchMode(2);
		gridView.setBackgroundColor(0);
		gridView.setSelector(R.drawable.list_items_selecter);
		pages.add(gridView);
		
		gridView.setOnItemClickListener(onItemClickListener);
	}
	
	private void initView(Context context) {
		setBackgroundColor(0xffffffff);
		
		loadEmojis(context);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(300));
		container = new RelativeLayout(context);
		container.setPadding(0, 0, 0, Utils.getRealPixel2(20));
		addView(container, lp);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(254));
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp2.topMargin = Utils.getRealPixel2(20) ;

		pagerAdapter = new EmojiPagerAdapter(this);
		viewPager = new ViewPager(getContext());
		viewPager.setId(1);
		viewPager.setAdapter(pagerAdapter);
		container.addView(viewPager, lp2);
		viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
		

		initPage();

		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(15));
		lp3.addRule(RelativeLayout.BELOW, viewPager.getId());
		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout = new RelativeLayout(context);
		indicatorLayout.setId(2);
		container.addView(indicatorLayout, lp3);

		// The adapter was set before initPage filled pages, so the ViewPager has to be told the
		// data changed before it picks up the new pages.
		pagerAdapter.notifyDataSetChanged();


		// Sent through the handler instead of handled inline, so it runs on a later main-loop
		// pass, after construction has returned.
		Message msg = handler.obtainMessage();
		msg.what = MSG_SELECT_PAGE;
		msg.arg1 = 0;
		msg.sendToTarget();
	}
	
	/**
	 * Returns the cells for one page: emojis from position*20 up to the next page boundary, or up
	 * to the array's end on the last page, then a delete cell. Example with 45 emojis: page 1
	 * takes indexes 20 to 39 and page 2 takes 40 to 44. Each list then ends with the delete cell,
	 * giving 21 and 6 cells.
	 */
	ArrayList buildPageData(int position) {
		ArrayList data = new ArrayList();
		if (emojis != null && (position + 1) * pageSize <= emojis.length) {
			for (int i = pageSize * position; i < (position + 1) * pageSize; i++) {
				data.add(emojis[i]);
			}
			
			EmojiInfo emojiInfo = new EmojiInfo();
			emojiInfo.resId = R.drawable.editpage_delete_smile_btn_out;
			// The DEL_BUTTON_NAME name sets this cell apart from the real emoji entries.
			emojiInfo.resName = DEL_BUTTON_NAME;
			data.add(emojiInfo);
			
			return data;
		} else {
			for (int i = pageSize * position; i < emojis.length; i++) {
				data.add(emojis[i]);
			}
			
			EmojiInfo emojiInfo = new EmojiInfo();
			emojiInfo.resId = R.drawable.editpage_delete_smile_btn_out;
			emojiInfo.resName = DEL_BUTTON_NAME;
			data.add(emojiInfo);
		}
		return data;
	}
	
	private void loadEmojis(Context context) {
		SmileyParser parser = new SmileyParser(context);
		emojis = parser.readExpression();
		// Ceiling of length over pageSize. For example, 45 emojis give 45 / 20 = 2, plus 1 for the
		// remainder, so 3 pages; 40 emojis give exactly 2.
		totalPages = emojis.length / pageSize + (emojis.length % pageSize == 0 ? 0 : 1);
		
		PLog.out("totalpage =" + totalPages);
		PLog.out("data.length =" + emojis.length);
	}
	
	public void initPage() {
		// Builds page 0 alone when every emoji fits on it, otherwise pages 0 and 1.
		if (emojis != null && emojis.length <= pageSize) {
			addGridPage(0);
		} else {
			addGridPage(0);
			addGridPage(1);
		}
	}
	
	public void setOnItemChooseListener(OnItemChooseListener listener) {
		onItemChooseListener = listener;
	}
	
	/**
	 * onItemChoose delivers an emoji cell; onClickDel stands for the delete cell.
	 */
	public interface OnItemChooseListener {
		public void onItemChoose(EmojiInfo emojiInfo);
		public void onClickDel();
	}
}
