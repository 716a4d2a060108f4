/*
 * Shows a list of tags as rounded outlined buttons in a wrapping layout, under a title bar with
 * back and save buttons, and lets the user pick one tag or several. Callers enter through
 * setSingleSelect or setMultiSelect, which pass through setTags to showTags: it stores the cap and
 * mode, rebuilds one button per InputItemInfo and marks those whose key matches a preselected
 * entry. setChoose redraws the buttons for a chosen tag and, in multi-select, keeps selectedTags
 * and the hint count in step. Button, back and save taps all go to the one clickListener built
 * around this page.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.FlowLayout;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import com.gardenix.yyseller.R;

public class TagListPage extends BasePage{
	private static final int TITLE_VIEW_ID = 1;
	private FlowLayout flowLayout;
	TextView saveButton;
	ImageButton backButton;
	private TextView chooseHint;
	OnTagChooseListener tagChooseListener;
	/**
	 * InputItemInfo objects currently chosen; filled by showTags for single-select preselection
	 * and by setChoose in multi-select.
	 */
	ArrayList selectedTags = new ArrayList();
	private View.OnClickListener clickListener = new TagListClickListener(this);
	private static final int MULTI_SELECT_TYPE = 2;
	int chooseType = 1;//1：单选，2：多选
	/**
	 * Values below 1 mean no cap; setMultiSelect without a cap passes -1.
	 */
	private int maxChoose = -1;
	public TagListPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * Resets mode, cap and listener on every call, then rebuilds all buttons from arrayList.
	 */
	private void showTags(int chooseType, ArrayList arrayList, ArrayList selectedTags, OnTagChooseListener tagChooseListener, int maxChoose){
		this.maxChoose = maxChoose;
		// maxChoose is stored first because setChooseType reads it to pick the hint text.
		setChooseType(chooseType);
		// Old buttons are cleared before the empty check, so a null or empty list leaves an empty
		// area while mode, hint and listener are still updated.
		flowLayout.removeAllViews();
		this.tagChooseListener = tagChooseListener;
		if(arrayList == null || arrayList.size() == 0){
			return;
		}
		Iterator it = arrayList.iterator();
		while(it.hasNext()){
			InputItemInfo info = (InputItemInfo) it.next();
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
			params.leftMargin = (int) Utils.getRealPixel2(30);
			params.topMargin = (int) Utils.getRealPixel2(30);
			LineEdgingButton btn = new LineEdgingButton(getContext());
			btn.setText(info.value);
			btn.setTextColor(0xFF333333, 0xFF333333);
			btn.setLineColor(0xFFCCCCCC, 0xFFEEEEEE);
			btn.setSingleLine();
			btn.setInsideColor(0xFFFFFFFF, 0xFFEEEEEE);
			btn.setLineWitdth(1);
			btn.setRadius(Utils.getRealPixel2(40));
			// setChoose finds a button by comparing this tag to the chosen info by identity, so
			// the same InputItemInfo object from arrayList must be passed back to it.
			btn.setTag(info);
			btn.setTextSize(14);
			btn.setTextLeftRightPadding(Utils.getRealPixel2(30));
			btn.setOnClickListener(clickListener);
			flowLayout.addView(btn, params);
			if(containsInfo(selectedTags, info)){
				// In multi-select, setChoose also adds the info to this.selectedTags, so
				// preselection fills that list one tag at a time. In the capped case the count in
				// the hint advances with it. In single-select it only draws the tag, so the tag is
				// added here, and saving without a tap keeps it.
				setChoose(info);
				if(chooseType == 1){
					this.selectedTags.add(info);
				}
			}
		}
	}
	
	private void initPid(Context context){
		// Builds the fixed part of the page: a title bar holding the title text, back button on
		// the left and save button on the right, then a scroll area below it with the mode hint
		// centred above the tag layout.
		this.setBackgroundColor(this.getResources().getColor(R.color.item_bg_normal));
		
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(TITLE_VIEW_ID);
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View line = new View(context);
		line.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleLayout.addView(line, p);
		this.addView(titleLayout, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(context);
		titleView.setText("选择标签");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xFF333333);
		titleLayout.addView(titleView, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setText("保存");
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		// Save text gets a two-colour state list so it changes colour when pressed.
		saveButton.setTextColor(Utils.createColorStateList(0xFF333333, 0xFFAAAAAA));
		saveButton.setOnClickListener(clickListener);
		titleLayout.addView(saveButton, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll area is placed under the title bar through the id set on titleLayout.
		p.addRule(RelativeLayout.BELOW, titleLayout.getId());
		ScrollView scrollView = new ScrollView(context);
		this.addView(scrollView, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout contain = new RelativeLayout(context);
		scrollView.addView(contain, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.topMargin = Utils.getRealPixel2(30);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		chooseHint = new TextView(context);
		chooseHint.setId(TITLE_VIEW_ID);
		chooseHint.setText("单选");
		chooseHint.setTextColor(0xFF999999);
		chooseHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		contain.addView(chooseHint, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The tag layout sits below the hint inside the scrolling container.
		p.addRule(RelativeLayout.BELOW, chooseHint.getId());
		p.rightMargin = Utils.getRealPixel2(30);
		flowLayout = new FlowLayout(context);
		contain.addView(flowLayout, p);
	}
	
	/**
	 * Matches by key with equals, not by identity, so a preselected object and a different list
	 * object with the same key, for example both "3", count as the same tag. Entries with a null
	 * key never match, and a null or empty list or null info gives false.
	 */
	private boolean containsInfo(ArrayList list, InputItemInfo info){
		if(list == null || info == null || list.size() == 0){
			return false;
		}
		Iterator it = list.iterator();
		while(it.hasNext()){
			InputItemInfo inputInfo = (InputItemInfo) it.next();
			if(inputInfo.key != null && inputInfo.key.equals(info.key)){
				return true;
			}
		}
		return false;
	}
	private void setTags(int chooseType, ArrayList arrayList, ArrayList selectedTags, OnTagChooseListener tagChooseListener, int maxChoose){
		showTags(chooseType, arrayList, selectedTags, tagChooseListener, maxChoose);
	}
	
	/**
	 * Walks every child and only acts on LineEdgingButton views. Single-select: greys the button
	 * whose tag is info and resets all others, without touching selectedTags. Multi-select: only
	 * the button holding info changes; it is toggled in and out of selectedTags, whose contains
	 * and remove rely on InputItemInfo's equals.
	 */
	final void setChoose(InputItemInfo info){
		int count = flowLayout.getChildCount();
		int i = 0;
		while(i < count){
			if(flowLayout.getChildAt(i) instanceof LineEdgingButton){
				LineEdgingButton btn = (LineEdgingButton) flowLayout.getChildAt(i);
				if (chooseType == 1) {
					if (info == flowLayout.getChildAt(i).getTag()) {
						btn.setLineColor(0xFFEEEEEE, 0xFFEEEEEE);
						btn.setInsideColor(0xFFEEEEEE, 0xFFEEEEEE);
					} else {
						btn.setLineColor(0xFFCCCCCC, 0xFFEEEEEE);
						btn.setInsideColor(0xFFFFFFFF, 0xFFEEEEEE);
					}
				}else if(chooseType == 2){
					if(info == flowLayout.getChildAt(i).getTag()){
						// No cap: toggling is never refused.
						if(maxChoose < 1){
							if(selectedTags.contains(info)){
								btn.setLineColor(0xFFCCCCCC, 0xFFEEEEEE);
								btn.setInsideColor(0xFFFFFFFF, 0xFFEEEEEE);
								selectedTags.remove(info);
							}else{
								btn.setLineColor(0xFFEEEEEE, 0xFFEEEEEE);
								btn.setInsideColor(0xFFEEEEEE, 0xFFEEEEEE);
								selectedTags.add(info);
							}
						}else{
							if(selectedTags.contains(info)){
								btn.setLineColor(0xFFCCCCCC, 0xFFEEEEEE);
								btn.setInsideColor(0xFFFFFFFF, 0xFFEEEEEE);
								selectedTags.remove(info);
							}else{
								// Capped: with maxChoose 3 and three tags held, tapping a fourth
								// unselected tag shows "最多选择3个" and leaves the button and list
								// unchanged; deselecting always works.
								if(selectedTags.size()<maxChoose){
									btn.setLineColor(0xFFEEEEEE, 0xFFEEEEEE);
									btn.setInsideColor(0xFFEEEEEE, 0xFFEEEEEE);
									selectedTags.add(info);
								}else{
									Toast.makeText(getContext(), "最多选择"+maxChoose+"个", Toast.LENGTH_SHORT).show();
								}
							}
							// Hint is refreshed after every capped toggle, refused or not, e.g.
							// "已选(2/3)".
							chooseHint.setText("已选("+selectedTags.size()+"/"+maxChoose+")");
						}
					}
				}
			}
			i += 1;
		}
	}
	
	/**
	 * Hint text: "单选" for type 1, "多选" for type 2 without a cap, "已选(0/n)" for type 2 with cap n,
	 * such as "已选(0/5)"; any other type leaves the hint as it was.
	 */
	private void setChooseType(int chooseType){
		this.chooseType = chooseType;
		if(this.chooseType == 1){
			this.chooseHint.setText("单选");
		}else{
			if(this.chooseType == MULTI_SELECT_TYPE){
				if(maxChoose < 1){
					this.chooseHint.setText("多选");
				}else if(maxChoose > 0){
					this.chooseHint.setText("已选(0/"+maxChoose+")");
				}
			}
		}
	}
	
	/**
	 * Multi-select with no limit on how many tags may be chosen.
	 */
	public void setMultiSelect(ArrayList arrayList, ArrayList selectedTags, OnTagChooseListener tagChooseListener){
		setMultiSelect(arrayList, selectedTags, tagChooseListener, -1);
	}
	public void setMultiSelect(ArrayList arrayList, ArrayList selectedTags, OnTagChooseListener tagChooseListener, int maxChoose){
		setTags(MULTI_SELECT_TYPE, arrayList, selectedTags, tagChooseListener, maxChoose);
	}
	
	/**
	 * Wraps the one preselected tag in a list so showTags can match it by key; a null tag means
	 * nothing is preselected. Single-select never has a cap.
	 */
	public void setSingleSelect(ArrayList arrayList, InputItemInfo selectedTag, OnTagChooseListener tagChooseListener){
		if(selectedTag == null){
			setTags(1, arrayList, null, tagChooseListener, -1);
			return;
		}
		ArrayList selectedTags = new ArrayList();
		selectedTags.add(selectedTag);
		setTags(1, arrayList, selectedTags, tagChooseListener, -1);
	}
	
	/**
	 * Callback through which the chosen tags are reported as a list.
	 */
	public interface OnTagChooseListener {
		public void onTagChoose(ArrayList tags);
	}
}
