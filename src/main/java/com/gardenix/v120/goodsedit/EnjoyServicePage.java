/*
 * A popup page that edits a list of InputItemInfo entries handed in by the caller, showing one row
 * per entry under a title bar with back and save buttons. setPageInfo must run first: it keeps the
 * list, snapshots it into originalInfo and builds the rows. Single-choice rows at positions 1 and
 * 6 open a popup that writes the picked option into that row's info. Save validates every row and,
 * on success, passes pageInfo to the OnSaveListener and closes the page. Back compares current
 * values with the snapshot and asks for confirmation when any value differs.
 */
package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class EnjoyServicePage extends BasePage{
	private Context						context;
	private ScrollView					scrollView;
	private LinearLayout				itemContainer;
	private ProgressBar					progressBar;

	private Handler						handler;
	/**
	 * This same list object is what the save listener receives.
	 */
	private ArrayList<InputItemInfo>	pageInfo;//从上一个页面传过来的
	
	private RelativeLayout.LayoutParams layoutParams;
	
	/**
	 * Parallel to pageInfo by index; validate and hasChanged both rely on items[i] matching
	 * pageInfo.get(i).
	 */
	private EditInfoItem[] items;
	TextView saveText;
	/**
	 * save pageInfo sent from parent page, for compare then after edited
	 */
	private ArrayList<InputItemInfo>	originalInfo	= new ArrayList<InputItemInfo>();
	/**
	 * The default listener does nothing, so without setOnSaveListener a successful save only
	 * closes the page.
	 */
	EnjoyServicePage.OnSaveListener	saveListener	= new DefaultSaveListener(this);
	
	/**
	 * One listener is shared by the back button, the save text and every choice row, and the
	 * source view is matched by identity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(EnjoyServicePage.this.backButton == v){
				onBack();
				return;
			}
			if(EnjoyServicePage.this.saveText == v){
				onSave();
				return;
			}

			// Only AttributeItem rows get this listener in fillItems. A row whose choiceType is
			// not single falls through and does nothing.
			if(v instanceof AttributeItem){
				AttributeItem item = (AttributeItem) v;
				InputItemInfo itemInfo  = item.getItemInfo();
				if(InputItemInfo.CHOICE_TYPE_SINGLE == itemInfo.choiceType){
					ArrayList listOpt = null;
					// This is an identity comparison, so only the info objects sitting at
					// positions 1 and 6 open a popup; other single-choice rows ignore clicks.
					if(pageInfo.get(1) == itemInfo){
						listOpt = itemInfo.options;
					}else if(pageInfo.get(6) == itemInfo){
						listOpt = itemInfo.options;
					}
					if(listOpt != null){
						showChoicePopup(listOpt, itemInfo.title, item);
					}
					return;
				}
			}
		}
	};

	private StatusTips		statusTips;
	/**
	 * validate applies this limit to row 0, and its message text repeats the number 15, so both
	 * must change together.
	 */
	private int maxNameLength = 15;
	public EnjoyServicePage(Context context) {
		super(context);
		this.context = context;
		initView(this.context);
	}

	private void initView(Context context){
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		this.context = context;
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		RelativeLayout.LayoutParams lp = null;
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout tabBar = new RelativeLayout(context);
		tabBar.setBackgroundResource(R.drawable.framework_notifydot);
		addView(tabBar, lp);
		// The scroll view's BELOW rule refers to this id.
		tabBar.setId(1);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleText = new TextView(context);
		titleText.setText("服务详情");
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		tabBar.addView(titleText, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
		backButton.setOnClickListener(clickListener);
		tabBar.addView(backButton, lp);
		
		// /保存
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		saveText = new TextView(context);
		saveText.setPadding(Utils.getRealPixel2(30), 0,Utils.getRealPixel2(30), 0);
		saveText.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveText.setText("保存");
		saveText.setGravity(Gravity.CENTER);
		saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveText.setOnClickListener(clickListener);
		tabBar.addView(saveText, lp);
		
		// 内容
		new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		itemContainer.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		itemContainer.setBackgroundColor(getResources().getColor(R.color.page_bg));
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW,tabBar.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(itemContainer);
		scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		addView(scrollView,lp);
		
		handler = new Handler();

	}
	
	/**
	 * Returns without building rows when pageInfo is null. Rows are added in list order, so row i
	 * shows pageInfo.get(i).
	 */
	private void fillItems(){
		if(pageInfo == null){
			return;
		}
		int len = pageInfo.size();
		items = new EditInfoItem[len];
		LinearLayout.LayoutParams lps;
		for(int i = 0; i < pageInfo.size(); i++){
			InputItemInfo itemInfo = pageInfo.get(i);
			lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
			// Leaves an extra gap after rows 1 and 6, the same positions that open choice popups.
			if(i == 1 || i == 6){
				lps.bottomMargin = Utils.getRealPixel2(30);
			}
			// item type 4 is a text input, the others are choice items
			if(itemInfo.itemType == 4){
				items[i] = new InputItem(context);
				items[i].setItemInfo(pageInfo.get(i));
				// The last text row hides its divider. A choice row shows its divider unless it is
				// last, in which case its divider keeps the default state.
				if(len - 1 == i){
					items[i].setLineVisibility(false);
				}
			}else{
				items[i] = new AttributeItem(context);
				items[i].setItemInfo(pageInfo.get(i));
				if(len - 1 != i){
					items[i].setLineVisibility(true);
				}
				items[i].setOnClickListener(clickListener);
			}
			itemContainer.addView(items[i], lps);
		}
	}

	/**
	 * Titles are the options' value strings. The preselected index is the last option whose value
	 * equals the row's current value, or -1 when none matches or the value is null; for example,
	 * options "A","B" with current "B" preselect 1.
	 */
	final void showChoicePopup(final ArrayList list, String title, final AttributeItem item){
		if(!hasItems(list)){
			return;
		}
		final ChoicePage choicePage = new ChoicePage(context);
		choicePage.setTitle(title);
		InputItemInfo itemInfo = item.getItemInfo();
		String[] titles = new String[list.size()];
		int selectedPos = -1;
		for(int i = 0; i < list.size(); i++){
			titles[i] = ((InputItemInfo)list.get(i)).value;
			if(itemInfo.value != null && itemInfo.value.equals(titles[i])){
				selectedPos = i;
			}
		}
		choicePage.setSingleChoiceItems(titles, selectedPos, new ChoicePage.OnChoiceClickListener() {

			@Override
			public void onClick(View view, int position) {
				// Value, unit and key are all taken from the picked option, and setItemInfo is
				// called again so the row redraws.
				item.getItemInfo().value = ((InputItemInfo) list.get(position)).value;
				item.getItemInfo().unit = ((InputItemInfo) list.get(position)).unit;
				item.getItemInfo().key = ((InputItemInfo) list.get(position)).key;
				item.setItemInfo(item.getItemInfo());
				Main.getInstance().closePopupPage(choicePage);
			}
		});

		Main.getInstance().popupPage(choicePage);
	}
	
	private boolean hasItems(ArrayList list){
		return list != null && list.size() > 0;
	}
	
	/**
	 * Only a full pass through validate yields code 1.
	 */
	final void onSave() {

		PageDataInfo.ResultMessage result = validate();
		if (result.code == 1) {
			saveListener.onResult(pageInfo);
			Main.getInstance().closePopupPage(this);
		} else {
			Toast.makeText(getContext(), result.msg, Toast.LENGTH_SHORT).show();
		}
	}
	/*
	 * validate before submit
	 */
	private PageDataInfo.ResultMessage validate() {
		PageDataInfo.ResultMessage result = new PageDataInfo.ResultMessage();
		// Rows are checked in order and the first failure is returned. An empty or null value
		// gives "请输入" for text rows (type 4) or "请选择" otherwise, followed by the title. Row 0 also
		// fails when it is longer than maxNameLength: a 16-character name is rejected.
		for(int i = 0; i < items.length; i++){
			InputItemInfo itemInfo = items[i].getItemInfo();
			if(itemInfo == null || itemInfo.value == null || itemInfo.value.length() <= 0){
				if(pageInfo.get(i).itemType == 4){
					result.code = -1;
					result.msg = "请输入" + pageInfo.get(i).title;
				}else{
					result.code = -1;
					result.msg = "请选择" + pageInfo.get(i).title;
				}
				return result;
			}else if(i == 0 && itemInfo.value.length() > maxNameLength){
				result.code = -1;
				result.msg = "套餐名称不得超过15字";
				return result;
			}
			InputItemInfo info = pageInfo.get(i);
		}
		result.code = 1;
		return result;
	}
	
	/**
	 * "取消" closes the alert and this page without calling the save listener. "确定" calls onSave,
	 * which keeps the page open with a toast if validation fails.
	 */
	private void showExitConfirm() {
		final AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alertPage.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(alertPage);
				Main.getInstance().closePopupPage(EnjoyServicePage.this);
			}
		});
		alertPage.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(alertPage);
				onSave();
			}
		});
		Main.getInstance().popupPage(alertPage);
	}
    
    ImageButton backButton;
    /**
     * @return details had been changed that need to be submit to server or not
     */
    private boolean hasChanged(){
        // Only value is compared, using TextUtils.equals, so two nulls count as equal, and a
        // change to key or unit alone does not count. Returns true at the first row that differs
        // from the snapshot at the same index.
        if(pageInfo != null){
        	for(int i = 0; i < pageInfo.size(); i++){
        		InputItemInfo itemInfo = pageInfo.get(i);
        		InputItemInfo currItemInfo = items[i].getItemInfo();
        		if(originalInfo!=null 
        				&& !TextUtils.equals(currItemInfo.value, originalInfo.get(i).value)){
        			PLog.out("aa", "checkHadChange++true");
        			return true;
        		}
        	}
        }
        return false;
    
    }
    
    /**
     * Appends to dst and then writes dst.get(i), so dst must start empty. Nested options are
     * copied only when the new item's options list is non-null, because a null dst makes the
     * recursive call return early.
     */
    public void copy(ArrayList src, ArrayList dst){
    	if(src == null || dst == null){
    		return;
    	}
    	for(int i = 0; i < src.size(); i++){
    		 dst.add(new InputItemInfo());
    		 ((InputItemInfo)dst.get(i)).itemType = ((InputItemInfo)src.get(i)).itemType;
    		 ((InputItemInfo)dst.get(i)).id = ((InputItemInfo)src.get(i)).id;
    		 ((InputItemInfo)dst.get(i)).choiceType = ((InputItemInfo)src.get(i)).choiceType;
    		 ((InputItemInfo)dst.get(i)).title = ((InputItemInfo)src.get(i)).title;
    		 ((InputItemInfo)dst.get(i)).value = ((InputItemInfo)src.get(i)).value;
    		 ((InputItemInfo)dst.get(i)).key = ((InputItemInfo)src.get(i)).key;
    		 ((InputItemInfo)dst.get(i)).hintText = ((InputItemInfo)src.get(i)).hintText;
    		 ((InputItemInfo)dst.get(i)).unit = ((InputItemInfo)src.get(i)).unit;
    		 ((InputItemInfo)dst.get(i)).inputType = ((InputItemInfo)src.get(i)).inputType;
    		 ((InputItemInfo)dst.get(i)).isSelect = ((InputItemInfo)src.get(i)).isSelect;
    		 copy(((InputItemInfo)src.get(i)).options, ((InputItemInfo)dst.get(i)).options);
    	}
    	
    }
    
    @Override
    public boolean onBack() {
    	// Returning true after showing the alert keeps the page open while the user decides.
    	if (hasChanged()) {
    		showExitConfirm();
    	} else {
    		return super.onBack();
    	}
    	return true;
    }
    
	public void setOnSaveListener(EnjoyServicePage.OnSaveListener listener) {
		this.saveListener = listener;
	}
	public void setPageInfo(ArrayList info) {
		pageInfo = info;
		// The snapshot is taken before the rows are built, so originalInfo holds the values as
		// they were handed in.
		copy(pageInfo, originalInfo);
		fillItems();
	}

	/**
	 * Called only after validate succeeds, and it receives the pageInfo list itself.
	 */
	public interface OnSaveListener {
		public void onResult(ArrayList info);
	}

	/**
	 * Used until setOnSaveListener gives another: the edited list stays in pageInfo, which the
	 * caller handed in, so nothing more is done with it.
	 */
	static class DefaultSaveListener implements OnSaveListener {
		final EnjoyServicePage page;

		DefaultSaveListener(EnjoyServicePage page) {
			this.page = page;
		}

		@Override
		public void onResult(ArrayList info) {
		}
	}
}
