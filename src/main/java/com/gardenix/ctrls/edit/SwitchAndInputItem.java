/*
 * Renders one white form row that pairs an on/off switch with a text input. The row holds a title
 * on the left, a SingleInputItem between the title and the switch, an optional link icon, a
 * required-mark hint and a bottom divider. setItemInfo turns the item's key into the switch state
 * ("1" is on, anything else off), and setItemModle then shows the hint when on or the input when
 * off. Clicks on the switch and the link go to a SwitchInputClickListener bound to this row;
 * listeners passed to the setters are only stored here.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class SwitchAndInputItem extends EditInfoItem {

	private TextView titleView;
	InputItemInfo itemInfo;
	private SingleInputItem inputItem;
	private TextView requiredHint;
	RelativeLayout linkContainer;
	Button switchButton;
	private View lineView;

	public SwitchAndInputItem(Context context) {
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
		// Ids are set by hand because the RelativeLayout rules below read them through getId() at
		// the moment each rule is added.
		inputViewContainer.setId(3);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.leftMargin = Utils.getRealPixel2(30);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setId(1);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		inputViewContainer.addView(titleView, rParams);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		rParams.leftMargin = Utils.getRealPixel2(30);
		requiredHint = new TextView(context);
		requiredHint.setTextColor(0xff333333);
		requiredHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		requiredHint.setText(Html.fromHtml("充足 <font color='#ff6a6e'>*</font>"));
		inputViewContainer.addView(requiredHint, rParams);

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
		// The id must be set before the input's LEFT_OF rule below reads switchButton.getId(); set
		// after it, the rule would get View.NO_ID.
		switchButton.setId(4);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		rParams.addRule(RelativeLayout.LEFT_OF, switchButton.getId());
		// The input stretches across the space between the title and the switch.
		inputItem = new SingleInputItem(context);
		inputItem.setGrivty(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		inputViewContainer.addView(inputItem, rParams);

		// line
		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rParams.topMargin = Utils.getRealPixel2(30);
		lineView = new View(getContext());
		lineView.setBackgroundColor(0xffdddddd);
		inputViewContainer.addView(lineView, rParams);
		lineView.setId(2);
	}

	/**
	 * Initialized before any constructor body runs, so initViews can attach it to the switch and
	 * the link container.
	 */
	private OnClickListener clickListener = new SwitchInputClickListener(this);

	@Override
	public InputItemInfo getItemInfo() {
		return itemInfo;
	}

	public void setEditBackgroundColor(int bgColor) {
		inputItem.setBackgroundColor(bgColor);
		inputItem.setEditBackgroundColor(bgColor);
	}

	public void setEditBtmLineVisible(boolean visible) {
		inputItem.setLineVisibility(visible);
	}

	/**
	 * Only this item's own enabled flag changes; View.setEnabled does not pass down to child views
	 * such as the switch, link or input.
	 */
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	/**
	 * Keeps the given object and writes into it: a null or empty key becomes "0", and isSelect is
	 * set from whether the key is "1". The link icon shows only when link is non-null. A null
	 * argument leaves the row as it was.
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
			inputItem.setItemInfo(itemInfo);
			setItemModle(itemInfo);
			if (itemInfo.link != null) {
				linkContainer.setVisibility(VISIBLE);
			} else {
				linkContainer.setVisibility(GONE);
			}
		}

	}

	/**
	 * Shows exactly one of the two views: when on, the hint is shown and the input hidden; when
	 * off, the reverse.
	 */
	public void setItemModle(InputItemInfo itemInfo) {
		if (itemInfo != null) {
			if (itemInfo.isSelect) {
				requiredHint.setVisibility(View.VISIBLE);
				inputItem.setVisibility(View.GONE);
			} else {
				requiredHint.setVisibility(View.GONE);
				inputItem.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Changes only the bottom divider's left inset, reusing its existing RelativeLayout params.
	 */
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
	 * Changes only the switch drawable and notifies the inherited dataChangeListener.
	 * itemInfo.isSelect and the hint/input visibility are left as they were.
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
	 * field, so setLineVisibility and setLineMarginLeft do not affect these lines.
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
