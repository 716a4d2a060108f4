/*
 * Shows one white card whose content stacks a header row, a scroll area, a tips row with an icon
 * button and an EditInputItemInfoCtrl; the tips row and the control start hidden, and the header
 * also starts hidden. The header and scroll area get this card at construction so they can reach
 * its package-level fields. setItemInfo keeps the live info, takes a copy for later comparison and
 * binds both child views. confirmData checks the option whose key equals the card's key, and
 * isChangeData compares nested values against the copy.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class EditServiceTypeItem extends RelativeLayout{
	
    /**
     * Null until setItemInfo gets a non-null info; confirmData and isChangeData read it, so bind
     * first.
     */
    InputItemInfo itemInfo;
    private InputItemInfo originalInfo;
    private ServiceTypeItemView headerItem;
    private ServiceTypeScrollView inputArea;
    private LinearLayout tipsLayout;
    private IconButton tipsButton;
    EditInputItemInfoCtrl infoCtrl;
    
	public EditServiceTypeItem(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		addView(contentView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		headerItem = new ServiceTypeItemView(this, getContext());
		headerItem.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(110));
		contentView.addView(headerItem, params);
		
		inputArea = new ServiceTypeScrollView(this, getContext());
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		contentView.addView(inputArea, params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(40));
		tipsLayout = new LinearLayout(context);
		tipsLayout.setVisibility(View.GONE);
		tipsLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentView.addView(tipsLayout, params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(30);
		tipsButton = new IconButton(context);
		tipsButton.setButtonImage(R.drawable.editinfo_cup_tips,R.drawable.editinfo_cup_tips);
		tipsButton.setText("");
		tipsButton.setTextColor(0xff999999);
		tipsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		tipsButton.setBackgroundColor(0x00000000);
		tipsButton.setSpace(Utils.getRealPixel2(10));
		tipsLayout.addView(tipsButton, params);
		
		infoCtrl = new EditInputItemInfoCtrl(context);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.addView(infoCtrl, params);
		infoCtrl.setVisibility(View.GONE);
	}
	
	/**
	 * Rows with ids "standard_start" and "ac_time" skip the empty check; the first other row with
	 * an empty value returns its prompt at once.
	 */
	private String validateInput(ArrayList<InputItemInfo> infos, int index) {
		String result = null;
		InputItemInfo standardItem = null;
		InputItemInfo timeItem = null;
		for(int i=0; i<infos.size(); i++) {
			InputItemInfo item = infos.get(i);
			if(item.id.equals("standard_start")) {
				standardItem = item;
				continue;
			}
			if(item.id.equals("ac_time")) {
				timeItem = item;
				continue;
			}
			if(item.value.isEmpty()) {
				return "请输入"+item.title;
			}
		}
		// When "standard_start" is selected, an "ac_time" value still at "请选择" is treated as unset
		// and its prompt is returned.
		if(standardItem!=null&&standardItem.isSelect) {
			if(timeItem!=null&&timeItem.value.equals("请选择")) {
				result = "请输入"+timeItem.title;
			}
		}
		return result;
	}
	
	/**
	 * 确认单款项目的内容是否有效
	 * @return 无效则返回提示信息，有效返回null
	 */
	public String confirmData() {
		String result = null;
		// Only the option whose key equals the card's key is validated; every option before it
		// sets result to the card's tips, so with no match the tips are returned and with no
		// options null is, e.g. keys [a, b] and key b validate b's rows.
		for(int i=0; i<itemInfo.options.size(); i++) {
			InputItemInfo item = itemInfo.options.get(i);
			if(itemInfo.key.equals(item.key)) {
				result = validateInput(item.options, i);
				break;
			}
			result = itemInfo.tips;
		}
		return result;
	}
	
	public InputItemInfo getItemInfo() {
		return itemInfo;
	}
	
	/**
	 * 判断各选项的内容是否更改
	 */
	public boolean isChangeData() {
		if(itemInfo!=null&&originalInfo!=null) {
			// Values are compared by the same index in the live info and the copy, and the first
			// difference returns true; pairs with a null side are skipped.
			for(int i=0; i<itemInfo.options.size(); i++) {
				if(itemInfo.options.get(i)!=null&&itemInfo.options.get(i).options!=null) {
					for(int j=0; j<itemInfo.options.get(i).options.size(); j++) {
						InputItemInfo newInfo = itemInfo.options.get(i).options.get(j);
						InputItemInfo oldInfo = originalInfo.options.get(i).options.get(j);
						if(newInfo!=null&&oldInfo!=null) {
							if(!newInfo.value.equals(oldInfo.value))
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public void setItemInfo(InputItemInfo info, Link link) {
		if(info != null) {
			itemInfo = info;
			// Snapshot taken at bind time for isChangeData to compare against.
			originalInfo = new InputItemInfo(info);
			headerItem.bindInfo(info, link);
			inputArea.setInfo(info);
		}
	}

	public void setTipsText(String tips) {
		// A null text keeps the previous tips.
		if(tips!=null) {
			tipsButton.setText(tips);
		}
	}
	
	public void setTipsVisibility(int visibility) {
		tipsLayout.setVisibility(visibility);
		
	}
}
