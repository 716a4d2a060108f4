/*
 * A full-screen page, built in code, shows a title bar (back button, title, save text) above a
 * scrolling LeaderEditList. setPageInfo copies each incoming item into originalList and hands the
 * list and the page descriptor to that control. On back, isDataUnchanged compares the control's
 * current items with those copies. If nothing changed, the base page handles back; otherwise an
 * AlertPage offers discard or save. onSave rejects any blank option value before it notifies the
 * finish listener and closes the popup.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityLeaderEditPage extends BasePage {
	ImageButton backButton;
	private TextView titleText;
	private LinearLayout contentLayout;
	private LeaderEditList itemsCtrl;
	TextView saveText;
	/**
	 * The same listener instance serves both the back button and the save text, so it has to tell
	 * them apart by the clicked view.
	 */
	private OnClickListener clickListener = new ActivityLeaderClickListener(this);
	private InputItemInfo pageInfo;
	/**
	 * Baseline for change detection: copies made with the InputItemInfo copy constructor in
	 * setPageInfo. The list starts empty and is only ever appended to.
	 */
	private ArrayList originalList = new ArrayList();
	/**
	 * Stays null unless setOnActEditFinishListener is called; onSave then skips the notification.
	 */
	private GoodsACTEditPage.OnActEditFinishListener editFinishListener;

	public ActivityLeaderEditPage(Context context) {
		super(context);
		initPid(context);
	}

	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.content_bg));
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout titleBar = new RelativeLayout(context);
		// The id lets the scroll view be placed BELOW the title bar through scrollParams.
		titleBar.setId(1);

		RelativeLayout.LayoutParams titleBgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(getContext());
		titleBg.setBackgroundResource(R.drawable.titlebar_bg);
		titleBar.addView(titleBg, titleBgParams);
		addView(titleBar, titleBgParams);

		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		
		titleBar.addView(titleText, titleTextParams);

		RelativeLayout.LayoutParams btn_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_params.addRule(ALIGN_PARENT_LEFT);
		btn_params.addRule(CENTER_VERTICAL);

		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_btn_pic, R.drawable.back_btn_pic_pressed);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, btn_params);
		
		LayoutParams saveParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		saveParams.addRule(ALIGN_PARENT_RIGHT);
		saveParams.addRule(CENTER_VERTICAL);

		saveText = new TextView(context);
		saveText.setText("保存");
		saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		saveText.setGravity(Gravity.CENTER);
		saveText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveText.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveText.setOnClickListener(clickListener);
		titleBar.addView(saveText, saveParams);

		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollParams.addRule(BELOW, titleBar.getId());

		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		addView(scrollView, scrollParams);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scrollView.addView(contentLayout, contentParams);

		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The only child of the vertical content layout; isDataUnchanged, onSave and getList all
		// read the edited data back through getItems.
		itemsCtrl = new LeaderEditList(this, getContext());
		contentLayout.addView(itemsCtrl, llParams);
	}

	// Compares the edited items with the copies taken in setPageInfo
	final boolean isDataUnchanged() {
		Utils.hideInput((Activity) getContext());
		ArrayList newInfos = itemsCtrl.getItems();
		// A missing list on either side counts as unchanged, so back closes the page without the
		// alert.
		if (originalList == null || newInfos == null) {
			return true;
		} else {
			// A different count means an item was added or removed, for example 3 copies against 4
			// current items.
			if (originalList.size() != newInfos.size()) {
				return false;
			} else {
				for (int i = 0; i < newInfos.size(); i++) {
					// Items are compared by position; reordering the same values counts as a
					// change. A null value only matches another null value.
					Object newValue = ((InputItemInfo) newInfos.get(i)).value;
					Object oldValue = ((InputItemInfo) originalList.get(i)).value;
					if (newValue == null ? oldValue != null : !newValue.equals(oldValue)) {
						return false;
					} else {
						// When either side has no options list, that item's options are not
						// compared and the loop moves on.
						if (((InputItemInfo) newInfos.get(i)).options == null || ((InputItemInfo) originalList.get(i)).options == null) {

						} else {
							if (((InputItemInfo) newInfos.get(i)).options != null && ((InputItemInfo) originalList.get(i)).options != null) {
								if (((InputItemInfo) newInfos.get(i)).options.size() != ((InputItemInfo) originalList.get(i)).options.size()) {
									return false;
								} else {
									// Options are matched by index, so options (a, b) against (a,
									// c) return false at j = 1.
									for (int j = 0; j < ((InputItemInfo) newInfos.get(i)).options.size(); j++) {
										if (!((InputItemInfo) ((InputItemInfo) newInfos.get(i)).options.get(j)).value.equals(((InputItemInfo) ((InputItemInfo) originalList.get(i)).options.get(j)).value)) {
											return false;
										}
									}
								}
							} else {
								return false;
							}
						}
					}
				}
			}
		}

		// Reached only when every item value and every compared option value matched.
		return true;
	}

	/**
	 * Walks every item's options and stops at the first value that is null or only whitespace. It
	 * shows that option's tips as a short toast (duration 0) and leaves the page open.
	 */
	final void onSave() {
		if (itemsCtrl.getItems() != null) {
			if (itemsCtrl.getItems() != null) {
				Iterator iterator = itemsCtrl.getItems().iterator();

				while (iterator.hasNext()) {
					InputItemInfo iteminfo = (InputItemInfo) iterator.next();
					if (iteminfo.options != null) {
						Iterator iterator1 = iteminfo.options.iterator();

						while (iterator1.hasNext()) {
							InputItemInfo option = (InputItemInfo) iterator1.next();
							if (option.value == null || option.value.trim().length() == 0) {
								Toast.makeText(getContext(), option.tips, 0).show();
								return;
							}
						}
					}
				}

			}
		}
		// The listener receives null rather than the items; the edited list is available from
		// getList.
		if (editFinishListener != null)
			editFinishListener.OnEditFinish(null);

		Main.getInstance().closePopupPage(this);

	}

	final void showUnsavedAlert() {
		// The negative button gets LeaderDiscardClickListener and the positive one gets
		// LeaderSaveClickListener, each constructed with this page and the alert.
		AlertPage alertpage = new AlertPage(getContext());
		alertpage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alertpage.setNegativeButton("不保存", new LeaderDiscardClickListener(this, alertpage));
		alertpage.setPositiveButton("保存", new LeaderSaveClickListener(this, alertpage));
		Main.getInstance().popupPage(alertpage);

	}

	public ArrayList getList() {
		return itemsCtrl.getItems();
	}

	@Override
	public boolean onBack() {
		if (!isDataUnchanged()) {
			showUnsavedAlert();
			// Returning true consumes the back press while the alert is showing.
			return true;
		} else {
			return super.onBack();
		}
	}

	@Override
	public void onClose() {
		Utils.hideInput((Activity) getContext());
		super.onClose();
	}

	public void setMax(int i) {
		itemsCtrl.setMaxCount(i);
	}

	public void setOnActEditFinishListener(GoodsACTEditPage.OnActEditFinishListener listener) {
		editFinishListener = listener;
	}

	/**
	 * pageInfo is always replaced. If the descriptor is null or has no options, the method returns
	 * before copying, setting the title or filling the control.
	 */
	public void setPageInfo(ArrayList arraylist, InputItemInfo inputiteminfo) {
		pageInfo = inputiteminfo;
		if (pageInfo == null || pageInfo.options == null || pageInfo.options.size() == 0)
			return;

		// A null arraylist leaves originalList unchanged, but the control still receives null
		// below.
		if (arraylist != null) {
			int i = 0;
			for (int j = arraylist.size(); i < j; i++)
				originalList.add(new InputItemInfo((InputItemInfo) arraylist.get(i)));

		}
		titleText.setText(pageInfo.title);
		// The control gets arraylist itself, while originalList keeps the separate copies as the
		// baseline.
		itemsCtrl.setItems(arraylist, pageInfo);
	}
}
