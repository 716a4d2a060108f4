/*
 * Shows one standard row: a rounded content column of edit items built from an InputItemInfo's
 * options, next to a delete area whose icon reflects the checked flag. populateOptions must run
 * first, because it sets info and installs the delete tap handler. StandardRowManager then calls
 * setChecked, and DeleteStandardClickListener acts only while checked is true. showChoicePage
 * builds a single-choice list for an attribute and marks the options whose keys are held in the
 * shared selectedIds.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.StandardChoicePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class StandardItemView extends RelativeLayout {
	final StandardAndPrice price;
	/**
	 * True when the row may be deleted; setChecked keeps the delete icon in step with this flag.
	 */
	boolean checked;
	InputItemInfo info; 
	/**
	 * One delete listener per row, reused by every populateOptions call.
	 */
	private View.OnClickListener deleteListener = new DeleteStandardClickListener(this);
	private LinearLayout contentLayout;
	private ImageView checkImage;
	RelativeLayout deleteArea;
	
	public StandardItemView(StandardAndPrice p, Context context) {
		super(context);
		price = p;
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setBackgroundColor(0x0fffffff);
		addView(mainLayout, lp);
		
		final GradientDrawable gd = new GradientDrawable();
		gd.setStroke(Utils.getRealPixel2(2), 0xffEEEEEE);
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setColor(0xffFAFAFA);
		
		// Widths come from StandardAndPrice so the content column and the delete area line up
		// across all rows.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(StandardAndPrice.standardWidth, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundDrawable(gd);
		mainLayout.addView(contentLayout, llp);
		
		llp = new LinearLayout.LayoutParams(StandardAndPrice.priceWidth, LayoutParams.MATCH_PARENT);
		deleteArea = new RelativeLayout(context);
		mainLayout.addView(deleteArea, llp);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(CENTER_IN_PARENT);
		checkImage = new ImageView(context);
		checkImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		deleteArea.addView(checkImage, rlp);
	}

	final void showChoicePage(final InputItemInfo info, final AttributeItem item) {
		// No page opens for a null info or one without options.
		if(info != null && info.options != null && info.options.size() > 0) {
			final int length = info.options.size();
			final String[] items = new String[length];
			final String[] hints = new String[length];          
			final Boolean[] checkedItems= new Boolean[length];
			for(int i = 0; i < length; i++){
				checkedItems[i] = false;
			}
			for(int i = 0; i < length; i++){
			    final InputItemInfo itemInfo = (InputItemInfo) info.options.get(i);
				items[i] = itemInfo.value;
				hints[i] = itemInfo.descrip;
				// Marks option i when its key appears anywhere in selectedIds; each miss resets
				// the mark until a match breaks the loop. With selectedIds [a, b] and key b, j=0
				// sets false, then j=1 sets true and stops.
				for(int j = 0; j < price.selectedIds.size(); j++) {
					if(price.selectedIds.get(j).equals(itemInfo.key)) {
						checkedItems[i] = true;
						break;
					} else {
						checkedItems[i] = false;
					}
				}

				// The option matching this attribute's own current key is always left unmarked,
				// even when that key is in selectedIds.
				if(itemInfo.key.equals(info.key)) {
					checkedItems[i] = false;
				}
			}
			final StandardChoicePage page = new StandardChoicePage(getContext());
			page.setTitle(info.title);
			page.setSingleChoiceItems(items, hints, checkedItems, -1, new StandardChoiceClickListener(this, info, page, item));
            Main.getInstance().popupPage(page);
		}
	}
	
	public InputItemInfo getInfo() {
		return info;
	}
	
	public void populateOptions(InputItemInfo itemInfo) {
		// Does nothing for a null itemInfo or an empty options list.
		if(itemInfo != null && itemInfo.options != null && itemInfo.options.size() != 0) {
			LinearLayout.LayoutParams llp = null;
				info = itemInfo;
				ArrayList<InputItemInfo> options = itemInfo.options;
				int len = options.size();
				// Replaces the form's shared editInfoItems array with one slot per option, so the
				// array holds only the items of the most recently populated row.
				price.editInfoItems = new EditInfoItem[len];
				for(int i=0; i < len; i++) {
					InputItemInfo subInfo = options.get(i);
					// Every item gets a fixed scaled height of 110.
					llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
					// itemType 2 becomes a tappable attribute that opens the choice page, 4 a
					// plain input and 16 a switch with input. Other types have no case here.
					switch (subInfo.itemType) {
					case 2:
						price.editInfoItems[i] = new AttributeItem(getContext());
						AttributeItem attributeItem = (AttributeItem)price.editInfoItems[i];
						attributeItem.setLineVisibility(true);
						attributeItem.setLineLeftMargin(Utils.getRealPixel2(30));
						attributeItem.setLineRightMargin(Utils.getRealPixel2(30));
						attributeItem.setOnClickListener(new AttributeClickListener(this, subInfo, attributeItem));
						break;
					case 4:
						price.editInfoItems[i] = new InputItem(getContext());
						InputItem inputItem = (InputItem)price.editInfoItems[i];
						((InputItem)price.editInfoItems[i]).setLineVisibility(true);
						inputItem.setLineLeftMargin(Utils.getRealPixel2(30));
						inputItem.setLineRightMargin(Utils.getRealPixel2(30));
						break;
					case 16:
						price.editInfoItems[i] = new SwitchAndInputItem(getContext());
						SwitchAndInputItem switchAndInputItem = (SwitchAndInputItem)price.editInfoItems[i];
						switchAndInputItem.setLineVisibility(false);
						switchAndInputItem.setEditBackgroundColor(0);
						switchAndInputItem.setEditBtmLineVisible(false);
						break;
					default:
						break;
					}
					price.editInfoItems[i].setBackgroundColor(0);
					price.editInfoItems[i].setItemInfo(subInfo);
					contentLayout.addView(price.editInfoItems[i], llp);
					// The tag and listener are set inside the loop, once per option, with the same
					// values each time.
					deleteArea.setTag(itemInfo);
					deleteArea.setOnClickListener(deleteListener);
			}
		}
	}
	
	/**
	 * Checked shows the delete icon; unchecked shows the undelete icon.
	 */
	public void setChecked(boolean isChecked) {
		if(isChecked) {
			checked = true;
			checkImage.setImageResource(R.drawable.public_service_price_delete);
		} else {
			checked = false;
			checkImage.setImageResource(R.drawable.public_service_price_undelete);
		}
	}
}
