/*
 * Builds one section of a profile-editing form: a header with icon and title, a divider, a column
 * of rows built from a PropertyEditInfo, and an optional ModelAttributeBar block. setPropertyInfo
 * drives it: it stores the info, creates one row per InputItemInfo, then syncs the visibility of
 * the free-text "other" rows against the current selections. AttributeItem rows share one click
 * listener built with this item. The package-private showChoicePage, showInputPage and showTagPage
 * pop up the matching editor page through Main.getInstance_2(), each handing the page a listener
 * that also receives this item and the row.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.ctrls.edit.TagListPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;

public class PropertyEditItem extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout itemContainer;
    /**
     * One row per entry of the last list passed to addItems, in the same order; null until
     * setPropertyInfo has been given a non-null item list.
     */
    private EditInfoItem editItems[];
    private LinearLayout figureContainer;
    private ModelAttributeBar figureBar;
    /**
     * Kept so refreshOtherInput can check typeId; stays null until a non-null info is set.
     */
    private EditUserInfo.PropertyEditInfo propertyInfo;
    public PropertyEditItem(Context context) {
        super(context);
        initLayout(context);
    }

    public PropertyEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @SuppressWarnings("deprecation")
	private void initLayout(Context context) {
		setOrientation(VERTICAL);
		// Header row for the icon and title, with the same 110 height that addItems gives every
		// row.
		LayoutParams	params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		LinearLayout container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setBackgroundColor(0xFFFFFFFF);
		addView(container, params);
		params = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		params.leftMargin = Utils.getRealPixel2(30);
		iconView = new ImageView(context);
		iconView.setScaleType(ScaleType.CENTER_CROP);
		container.addView(iconView, params);
		
		LayoutParams titleViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(110));
		titleViewLayoutParams.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(getContext());
		titleView.setTextColor(0xFF333333);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		container.addView(titleView, titleViewLayoutParams);
		
		// Divider strip: a full-width light line, then a darker segment 200 wide and inset by 30.
		// RelativeLayout draws the later child on top, so the dark segment covers the start of the
		// light line.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));	
		RelativeLayout lineContainer = new RelativeLayout(getContext());
		lineContainer.setBackgroundColor(0xFFFFFFFF);
		addView(lineContainer, params);
		
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));
		View line = new View(getContext());
		line.setBackgroundColor(0xFFDDDDDD);
		lineContainer.addView(line, lineParams);
		
		lineParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(2));
		lineParams.leftMargin = Utils.getRealPixel2(30);
		line = new View(getContext());
		line.setBackgroundColor(0xFFB6B6B6);
		lineContainer.addView(line, lineParams);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);	
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(VERTICAL);
		addView(itemContainer, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);	
		figureContainer = new LinearLayout(context);
		figureContainer.setOrientation(VERTICAL);
		addView(figureContainer, params);
		// Hidden until setPropertyInfo receives an info whose mFigure is non-null.
		figureContainer.setVisibility(View.GONE);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));	
		line = new View(getContext());
		line.setBackgroundColor(0xFFDDDDDD);
		figureContainer.addView(line, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);	
		figureBar = new ModelAttributeBar(context);
		figureContainer.addView(figureBar, params);
	}
    public void setIconImage(Bitmap bitmap) {
    	iconView.setImageBitmap(bitmap);	
    }
	public void setPropertyInfo(EditUserInfo.PropertyEditInfo info) {
		// A null info is ignored and leaves the current content and stored info unchanged.
		if(info != null) {
			propertyInfo = info;
			
			titleView.setText(info.title);
			if(info.mItems != null) {
				// Rows must exist before the loop below, because refreshOtherInput walks
				// editItems; running it once per item applies the visibility implied by values
				// that are already filled in.
				addItems(info.mItems);
				for(InputItemInfo itemInfo : info.mItems) {
					refreshOtherInput(itemInfo);
				}
			}
			// The else branch hides the block again when a later info carries no figure data.
			if(info.mFigure != null) {
				figureBar.setEditUserInfo(info.mFigure);
				figureContainer.setVisibility(View.VISIBLE);
			} else {
				figureContainer.setVisibility(View.GONE);
			}
		}
	}
	// Shows the free-text "other" items only while an "other" option is selected
	void refreshOtherInput(InputItemInfo info) {
		if(propertyInfo != null && propertyInfo.typeId != null) {
			// Only the three listed typeIds combined with the three trigger ids take part; any
			// other combination returns without touching a row.
			if((propertyInfo.typeId.equals("43") || propertyInfo.typeId.equals("3") || propertyInfo.typeId.equals("42")) && info != null && info.id != null && (info.id.equals("ot_label") || info.id.equals("hz_goodat") || info.id.equals("ev_goodat"))) {
				// The selected value is a "-"-joined list, so for example "A-其他" splits into ["A",
				// "其他"], which turns the input on. A null value counts as no selection.
				String values[] = info.value != null ? info.value.split("-") : null;
				boolean needInput = false;
				if(values != null) {
					for(String value : values) {
						if(value.equals("其他") || value.equals("其它")) {
							needInput = true;
						}						
					}					
				}
				
				// Only rows whose id is one of the three free-text ids are toggled, and all others
				// keep their visibility. For example, the value "A-B" leaves needInput false, so
				// such a row goes GONE.
				for(EditInfoItem editInfoItem : editItems) {
					InputItemInfo infoItem = editInfoItem.getItemInfo();
					if(infoItem != null && infoItem.id != null && (infoItem.id.equals("ot_otherlabel") || infoItem.id.equals("hz_othergoodat") || infoItem.id.equals("ev_other"))) {
						if(needInput) {
							editInfoItem.setVisibility(View.VISIBLE);
						} else {
							editInfoItem.setVisibility(View.GONE);
						}
					}
				}				
			}
		}
	}
	/**
	 * One shared instance for every AttributeItem row, created when the object is built and before
	 * any row can be added.
	 */
	private OnClickListener itemClickListener = new PropertyItemClickListener(this);
	final void showChoicePage(InputItemInfo inputInfo, AttributeItem item) {
		// Nothing is shown when options is null or empty.
		if(inputInfo != null && inputInfo.options != null) {
			if(inputInfo.options.size() > 0) {
				ChoicePage choicePage = new ChoicePage(getContext());
				choicePage.setTitle(inputInfo.title);
				// Labels are the options' value strings in order. index stays -1 when the current
				// value matches none, and if several match, the last one wins. Example: options A,
				// B, C with value "B" preselect index 1.
				String lables[] = new String[inputInfo.options.size()];
				int index =  -1;
				for(int i = 0; i < inputInfo.options.size(); i++) {
					lables[i] = ((InputItemInfo)inputInfo.options.get(i)).value;
					if(inputInfo.value != null && inputInfo.value.equals(lables[i])) {
						index = i;
					}
				}
				
				choicePage.setSingleChoiceItems(lables, index, new PropertyOptionChoiceListener(this, item, inputInfo, choicePage));
				Main.getInstance_2().popupPage(choicePage);
			}
		}	
	}

	private void addItems(ArrayList<InputItemInfo> items) {
		if(items != null) {
			int size = items.size();
			editItems = new EditInfoItem[size];
            for(int i =0; i < items.size(); i++) {
    			InputItemInfo itemInfo = items.get(i);
    			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
    			// itemType 4 becomes an InputItem; anything else becomes a clickable
    			// AttributeItem. The last InputItem has its line turned off, and every
    			// AttributeItem except the last has it turned on; other cases keep the row's own
    			// default.
    			if(itemInfo.itemType == 4) {
    				editItems[i] = new InputItem(getContext());
    			    editItems[i].setItemInfo(itemInfo);
    			    if(i == size -1) {
    			    	editItems[i].setLineVisibility(false);
    			    }
    			} else {
    				editItems[i] = new AttributeItem(getContext());
    			    editItems[i].setItemInfo(itemInfo);
    			    if(i != size -1) {
    			    	editItems[i].setLineVisibility(true);
    			    }
    			    editItems[i].setOnClickListener(itemClickListener);
    			}
    			itemContainer.addView(editItems[i], params);
            }
		}
	}

	/**
	 * Expects a non-null inputInfo, since title is read without a check. The page starts from the
	 * current value and uses intputLength as its limit.
	 */
	final void showInputPage(InputItemInfo inputInfo, AttributeItem item ) {
		PopupInputPage page = new PopupInputPage(getContext());
		page.setTitleText(inputInfo.title);
		page.setText(inputInfo.value);
		page.setLimitNum(inputInfo.intputLength);
		page.setOnResultReturnListener(new PropertyValueResultListener(this, inputInfo, item));
		Main.getInstance_2().popupPage(page);
	}

	final void showTagPage(InputItemInfo inputInfo, AttributeItem item) {
		if(inputInfo != null) {
			// choiceType 1 opens a single-select tag list and 2 a multi-select one capped by
			// maxChoice; any other value opens nothing.
			if(inputInfo.choiceType == 1) {
				TagListPage page = new TagListPage(getContext());
				page.setSingleSelect(inputInfo.options, inputInfo, new PropertyTagSingleListener(this, inputInfo, item));
				Main.getInstance_2().popupPage(page);
			} else if(inputInfo.choiceType == 2) {
				TagListPage page = new TagListPage(getContext());
				ArrayList<InputItemInfo> values = new ArrayList<InputItemInfo>();
    			// For multi-select, the current selection is read from key as a comma-joined list.
    			// So "3,7" becomes two placeholder items with keys "3" and "7", passed as the
    			// preselected values.
    			if(inputInfo.key != null) {
    				String tmpValues[] = inputInfo.key.split(",");
    				if(tmpValues != null) {
        				for(String value : tmpValues) {
         					InputItemInfo tmpInputItemInfo = new InputItemInfo();
         					tmpInputItemInfo.key = value;
         					values.add(tmpInputItemInfo);
        				}           					
    				}
    			}
				page.setMultiSelect(inputInfo.options, values, new PropertyTagMultiListener(this, inputInfo, item), inputInfo.maxChoice);
				Main.getInstance_2().popupPage(page);
			}
		}
	}
}
