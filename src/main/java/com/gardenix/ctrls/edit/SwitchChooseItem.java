/*
 * Renders one white form row with a title, an optional link icon and an on/off switch, with a list
 * of option items below it. setItemInfo turns the item's key into the switch state ("1" is on,
 * anything else off) and sets the title and link. setOptionItems separately decides whether the
 * option list is filled. Clicks on the switch and the link go to a SwitchChooseClickListener bound
 * to this row.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class SwitchChooseItem extends EditInfoItem {

	private TextView titleView;
	InputItemInfo itemInfo;
	RelativeLayout linkContainer;
	Button switchButton;
	private View lineView;
	private EditInputItemInfoCtrl optionList;

	public SwitchChooseItem(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout root = new RelativeLayout(context);
		addView(root, params);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		RelativeLayout inputViewContainer = new RelativeLayout(context);
		root.addView(inputViewContainer, rParams);
		// The option list's BELOW rule at the end of initViews needs this id.
		inputViewContainer.setId(3);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.leftMargin = Utils.getRealPixel2(30);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setId(1);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		inputViewContainer.addView(titleView, rParams);

		linkContainer = new RelativeLayout(getContext());
		rParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(110), LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		rParams.leftMargin = Utils.getRealPixel2(30);
		inputViewContainer.addView(linkContainer, rParams);

		rParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.rightMargin = Utils.getRealPixel2(30);
		ImageView img = new ImageView(getContext());
		img.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.goodsedit_servicetype_btn_normal, R.drawable.goodsedit_servicetype_btn_press));
		linkContainer.addView(img, rParams);
		linkContainer.setOnClickListener(clickListener);

		rParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(73), Utils.getRealPixel2(44));
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.rightMargin = Utils.getRealPixel2(30);
		switchButton = new Button(context);
		switchButton.setOnClickListener(clickListener);
		inputViewContainer.addView(switchButton, rParams);

		// line
		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rParams.topMargin = Utils.getRealPixel2(30);
		lineView = new View(getContext());
		lineView.setBackgroundColor(0xffdddddd);
		inputViewContainer.addView(lineView, rParams);
		lineView.setId(2);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.BELOW, inputViewContainer.getId());

		optionList = new EditInputItemInfoCtrl(context);
		root.addView(optionList, rParams);
	}

	/**
	 * Initialized before any constructor body runs, so initViews can attach it to the switch and
	 * the link container.
	 */
	private OnClickListener clickListener = new SwitchChooseClickListener(this);

	@Override
	public InputItemInfo getItemInfo() {
		return itemInfo;
	}

	/**
	 * Only this item's own enabled flag changes; View.setEnabled does not reach the switch, the
	 * link or the option list.
	 */
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	/**
	 * Keeps the given object and writes into it: a null or empty key becomes "0", and isSelect
	 * becomes whether the key is "1". It leaves optionList untouched; only setOptionItems fills
	 * it.
	 */
	@Override
	public void setItemInfo(InputItemInfo itemInfo) {
		if (itemInfo != null) {
			this.itemInfo = itemInfo;
			if (this.itemInfo.key == null || this.itemInfo.key.length() <= 0) {
				this.itemInfo.key = "0";
			}
			this.itemInfo.isSelect = this.itemInfo.key.equals("1") ? true : false;
			setTitleText(itemInfo.title);
			setSwitchValue(itemInfo.isSelect);
			if (itemInfo.link != null) {
				linkContainer.setVisibility(VISIBLE);
			} else {
				linkContainer.setVisibility(GONE);
			}
		}

	}

	public void setLineMarginLeft(int leftMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
		params.leftMargin = leftMargin;
		lineView.setLayoutParams(params);
	}

	@Override
	public void setLineVisibility(boolean isVisible) {
		if (isVisible) {
			lineView.setVisibility(VISIBLE);
		} else {
			lineView.setVisibility(GONE);
		}

	}

	public interface OnSwitchChangedListener {
		void onSwitched(boolean isChecked, EditInfoItem toBeChanged);
	}

	public interface OnSwitchListener {
		void onSwitch(boolean isChecked);
	}

	OnSwitchChangedListener switchChangedListener;
	EditInfoItem switchedItem;

	/**
	 * Stored in package-private fields; nothing in this class calls either listener.
	 */
	public void setOnSwitchChangedListener(OnSwitchChangedListener listener, EditInfoItem itemToBeChanged) {
		switchChangedListener = listener;
		switchedItem = itemToBeChanged;
	}

	OnSwitchListener switchListener;

	public void setOnSwitchListener(OnSwitchListener listener) {

		switchListener = listener;
	}

	/**
	 * Fills the list only when the key equals choiceType written as a string and options is
	 * non-null; in every other case the list gets null. Example: choiceType 1 with key "1" shows
	 * the options, while key "0" empties the list.
	 */
	public void setOptionItems(InputItemInfo itemInfo) {
		if (itemInfo != null) {
			if (itemInfo.key.equals(itemInfo.choiceType + "") && itemInfo.options != null) {
				optionList.setItemInfos(itemInfo.options);
			} else {
				optionList.setItemInfos(null);
			}

		}
	}

	/**
	 * Updates only the switch drawable and notifies dataChangeListener; itemInfo.isSelect and the
	 * option list stay as they are.
	 */
	public void setSwitchValue(boolean isChecked) {
		if (isChecked) {
			switchButton.setBackgroundResource(R.drawable.setting_switcher_on);
		} else {
			switchButton.setBackgroundResource(R.drawable.setting_switcher_off);
		}
		if (dataChangeListener != null) {
			dataChangeListener.Onchange(this);
		}
	}

	public void setTitleText(String titleText) {
		titleView.setText(titleText);
	}

	public void showTopLine() {
		showTopLine(0);
	}

	/**
	 * Each call adds another 1-pixel divider at the top of this item. The local lineView hides the
	 * field, so setLineVisibility and setLineMarginLeft leave these lines alone.
	 */
	public void showTopLine(int leftMargin) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = leftMargin;
		View lineView = new View(getContext());
		lineView.setBackgroundColor(0xffdddddd);
		addView(lineView, params);
	}

}
