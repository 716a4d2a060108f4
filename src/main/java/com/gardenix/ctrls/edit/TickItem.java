/*
 * A tappable header row (title, description, tick icon) that, when ticked, expands a vertical list
 * of sub-items built from its InputItemInfo options and collapses again on the next tap, reporting
 * each change to a StandardAndPrice.OnTickItemListener. The sub-item type comes from each option's
 * itemType: 11 a switch, 4 an InputItem, 7 a SingleInputItem, anything else an AttributeItem. Each
 * switch is paired in switchMap with the single input that follows it, and after building, every
 * switch gets switchListener and its starting state is reported once. getItemInfo rebuilds
 * itemInfo.options from the live sub-items, so reports carry the edited values. A header tap reads
 * itemInfo and tickListener, so setItemInfo and setOnTickItemListener are expected before the
 * first tap.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.gardenix.yyseller.R;

public class TickItem extends EditInfoItem implements View.OnClickListener{
	private InputItemInfo itemInfo;  
	private TextView titleView;
	private TextView descripView;
	private ImageView tickIcon;
	private EditInfoItem[] subItems;
	private StandardAndPrice.OnTickItemListener tickListener;
	/**
	 * Keys are switch sub-items; each value is the SingleInputItem paired with it, or null when
	 * none followed. Iteration order is not the list order.
	 */
	private HashMap switchMap = new HashMap();  
	private ArrayList optionList;
	private LinearLayout contentLayout;
	private View standardLine;
	private View lineView;
	private RelativeLayout headerLayout;
	private RelativeLayout.LayoutParams layoutParams;
	private SwitchChooseItem.OnSwitchChangedListener switchListener;
	/**
	 * The latest switch still waiting for an input. It starts as a fresh item that is never a map
	 * key, so a type 7 option before any switch is left unpaired.
	 */
	private SwitchChooseItem pendingSwitch; 
	private View topLine;
	
	public TickItem(Context context) {
		super(context);
		this.switchListener = new TickSwitchListener(this);
		initViews(context);
	}
	
	/**
	 * 收集子项的信息作为选项
	 */
	private void collectOptions() {
		// With no sub-items built, itemInfo.options is left as it was.
		if(subItems == null || subItems.length <=0){
			return;
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < subItems.length; i++) {
			list.add(subItems[i].getItemInfo());
		}
		this.itemInfo.options = list;
	}
	
	private void initViews(Context context){
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		headerLayout = new RelativeLayout(context);
		headerLayout.setBackgroundDrawable(Utils.newSelector(context, new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0xFFFAFAFA)));
		headerLayout.setOnClickListener(this);
		// Header id 1 lets contentLayout be placed below it; title id 10 lets the description sit
		// to its right.
		headerLayout.setId(1);
		this.addView(headerLayout, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(0xFF333333);
		titleView.setId(10);
		headerLayout.addView(titleView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(8);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		descripView = new TextView(context);
		descripView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		descripView.setTextColor(0xFFAAAAAA);
		headerLayout.addView(descripView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tickIcon = new ImageView(context);
		tickIcon.setImageResource(R.drawable.chatpage_report_sel);
		tickIcon.setVisibility(View.GONE);
		headerLayout.addView(tickIcon, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLine = new View(context);
		topLine.setBackgroundColor(0xFFDDDDDD);
		headerLayout.addView(topLine, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Sub-items stay hidden until the header is ticked.
		contentLayout.setVisibility(View.GONE);
		this.addView(contentLayout, layoutParams);
		pendingSwitch = new SwitchChooseItem(context);// 预存
	}
	
	/**
	 * Creates a new subItems array and one row per option, in list order.
	 */
	private void addOptionItems(ArrayList options){
		if(options != null && options.size() > 0){
			final int optionsCount = options.size();
			
			subItems = new EditInfoItem[optionsCount];
			for (int i = 0; i < optionsCount; i++) {
				InputItemInfo info = (InputItemInfo) options.get(i);
				LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
				switch (info.itemType) {
				
				case 11:
					subItems[i] = new SwitchChooseItem(getContext());
					SwitchChooseItem switchItem = (SwitchChooseItem) subItems[i];
					switchItem.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
					switchItem.setLineVisibility(false);
					switchItem.showTopLine(30);
					// A switch followed by another switch keeps a null value: for types 11, 11, 7
					// the first switch has no input and the second is paired with it.
					pendingSwitch = switchItem;  
					switchMap.put(pendingSwitch, null);
					break;
				case 4:
					subItems[i] = new InputItem(getContext());
					InputItem inputItem = (InputItem) subItems[i];
					inputItem.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
					inputItem.setLineVisibility(false);
					inputItem.showTopLine();
					break;
				case 7:
					subItems[i] = new SingleInputItem(getContext());
					SingleInputItem singleInputItem = (SingleInputItem) subItems[i];
					singleInputItem.setEditBackgroundColor(0xFFFAFAFA);
					singleInputItem.setLineVisibility(false);
					singleInputItem.showTopLine(60);
					// 输入项与它前面的开关项配对
					if(switchMap.containsKey(pendingSwitch)){
						if (switchMap.get(pendingSwitch) == null){
							switchMap.put(pendingSwitch, singleInputItem);
							pendingSwitch = null;
						}
					}
					break;
				default:
					subItems[i] = new AttributeItem(getContext());
					AttributeItem attrItem = (AttributeItem) subItems[i];
					attrItem.setLineVisibility(false);
					attrItem.showTopLine();
					subItems[i].setOnClickListener(this);
					break;
				}
				subItems[i].setBackgroundColor(0xFFFAFAFA);
				
				subItems[i].setItemInfo(info);
				contentLayout.addView(subItems[i], itemLayoutParams);
			}
			
			Iterator it = switchMap.entrySet().iterator();
			while(it.hasNext()){
  				Map.Entry entry = (Map.Entry) it.next();
				SwitchChooseItem key = (SwitchChooseItem) entry.getKey();
				SingleInputItem value = (SingleInputItem) entry.getValue();
				InputItemInfo switchInfo = key.getItemInfo();
				key.setOnSwitchChangedListener(switchListener, value);
				// Reports each switch's starting state, on meaning its info key is "1", together
				// with its paired input, which may be null.
				switchListener.onSwitched(switchInfo.key.equals("1"), value);
			}
		}
	}
	/**
	 * Exposes only the header row, not the expanded content.
	 */
	public View getLayout(){
		return headerLayout;
	}
	
	public void setStandardLineVisible(boolean visible){
		if(standardLine == null){
			return;
		}
		if(visible){
			standardLine.setVisibility(View.VISIBLE);
		}else{
			standardLine.setVisibility(View.GONE);
		}
	}

	public void changeBtnLinePaddingLeft(int newState){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.lineView.getLayoutParams();
		layoutParams.leftMargin = Utils.getRealPixel2(newState);
		this.lineView.setLayoutParams(layoutParams);  
	}
	/**
	 * Moves the header's top divider to the given left offset, passed through Utils.getRealPixel2.
	 */
	public void changeTopLineMarginLeft(int newState){ 
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.topLine.getLayoutParams();
		layoutParams.leftMargin = Utils.getRealPixel2(newState);
		this.topLine.setLayoutParams(layoutParams);  
	} 
	
	@Override
	public InputItemInfo getItemInfo() {
		// Options are collected again on every call, so the returned info reflects the current
		// sub-items.
		collectOptions();
		return itemInfo;
	}

	@Override
	public void onClick(View v) {
		// The tick icon's visibility is the ticked state.
		if(v == headerLayout){
			if(this.tickIcon.getVisibility() == View.VISIBLE){
				this.tickIcon.setVisibility(GONE);
				this.contentLayout.removeAllViews();
				this.contentLayout.setVisibility(GONE);
				// Views are removed but subItems is kept, so onUnTick receives options collected
				// from the rows built at the last expansion.
				this.tickListener.onUnTick(getItemInfo());
			}else{
				this.tickIcon.setVisibility(VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				// When there are no options the icon still shows, but no rows are built and
				// onTicked is not called.
				if(itemInfo.options != null && itemInfo.options.size() > 0){
					optionList = itemInfo.options;
					// Each expansion rebuilds the rows from itemInfo.options, which the previous
					// getItemInfo replaced with the collected infos, so a re-expanded item shows
					// the values it had when collapsed.
					addOptionItems(optionList);
					this.tickListener.onTicked(getItemInfo());
				}
			}
		}
	}

	@Override
	public void setItemInfo(InputItemInfo itemInfo) {
		// A null argument is ignored and the previous info is kept.
		if(itemInfo != null){
			this.itemInfo = itemInfo;
			titleView.setText(this.itemInfo.title);
			descripView.setText(this.itemInfo.descrip);
		}
	}

	@Override
	public void setLineVisibility(boolean visible) {
		if(lineView == null){
			return;
		}
		if(visible){
			lineView.setVisibility(View.VISIBLE);
		}else{
			lineView.setVisibility(View.GONE);
		}
	}
	
	public void setOnTickItemListener(StandardAndPrice.OnTickItemListener listener){
		this.tickListener = listener;
	}
}
