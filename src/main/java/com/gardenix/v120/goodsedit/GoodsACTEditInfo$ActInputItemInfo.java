package com.gardenix.v120.goodsedit;

import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

/**
 * InputItemInfo for a product intro part, with its own list of price rows and a default price.
 */
public class GoodsACTEditInfo$ActInputItemInfo extends InputItemInfo {
	public ArrayList<InputItemInfo> priceOptions;
	public int maxPriceNum;
	
	public InputItemInfo mDefaultPrice;
	
	public GoodsACTEditInfo$ActInputItemInfo() {
		super();
	}
	
	/**
	 * Field-by-field deep copy. A null source leaves every field at its default, with no options
	 * and no mDefaultPrice.
	 */
	public GoodsACTEditInfo$ActInputItemInfo(GoodsACTEditInfo$ActInputItemInfo actInputItemInfo) {
		if(actInputItemInfo == null){
			return;
		}
		this.itemType = actInputItemInfo.itemType;
		this.id = actInputItemInfo.id;
		this.choiceType = actInputItemInfo.choiceType;
		this.title = actInputItemInfo.title;
		this.value = actInputItemInfo.value;
		this.key = actInputItemInfo.key;
		this.hintText = actInputItemInfo.hintText;
		this.unit = actInputItemInfo.unit;
		this.inputType = actInputItemInfo.inputType;
		this.isSelect = actInputItemInfo.isSelect;
		this.maxChoice = actInputItemInfo.maxChoice;
		this.showPartLine = actInputItemInfo.showPartLine;
		this.intputLength = actInputItemInfo.intputLength;
		this.tips = actInputItemInfo.tips;
		this.requiredField = actInputItemInfo.requiredField;
		
		// An empty source list leaves options null instead of an empty list, and likewise for
		// priceOptions.
		if (actInputItemInfo.options != null && actInputItemInfo.options.size() > 0) {
			options = new ArrayList<InputItemInfo>();
			for (InputItemInfo inputItemInfo : (ArrayList<InputItemInfo>) actInputItemInfo.options) {
				options.add(new InputItemInfo(inputItemInfo));
			}
		}
		
		this.maxPriceNum = actInputItemInfo.maxPriceNum;
		
		if (actInputItemInfo.priceOptions != null && actInputItemInfo.priceOptions.size() > 0) {
			priceOptions = new ArrayList<InputItemInfo>();
			for (InputItemInfo inputItemInfo : actInputItemInfo.priceOptions) {
				priceOptions.add(new InputItemInfo(inputItemInfo));
			}
		}
		
		// Runs even when the source's default price is null, passing null to the InputItemInfo
		// copy constructor.
		mDefaultPrice = new InputItemInfo(actInputItemInfo.mDefaultPrice);
	}
}
