/*
 * Shows a two-level choice page: a left list of groups, and a right list holding the items of the
 * ChoiceOptionInfo whose key equals the chosen left item's key. Each setter stores pageInfo and
 * the listener, sets mode, flags the chosen left item and records selectedKey. refreshSelection
 * then finds selectedOption and clears its item flags, after which the setter flags the
 * preselected right items and pushes them to the right adapter. Selection lives in the
 * InputItemInfo isSelect flags and in the selected* fields and chosenValues. getChooseIndex and
 * getChooseInfo map chosenValues back to right-list positions and items.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import com.gardenix.yyseller.R;

public class TierChoicePage extends BasePage {
  /**
   * mode holds these values: the single-choice setters write 1 and the multi-choice setters write
   * 2.
   */
  public static final int MODE_SINGLE = 1;
  public static final int MODE_MULTI = 2;
  private TextView titleView;
  private TextView saveView;
  private ListView leftList;
  private ListView rightList;
  TierChoicePage.OnTierChoiceClickListener choiceListener;
  /**
   * Source of the left items and of the option groups; each setter replaces it.
   */
  TierChoicePage.ChoicePageInfo pageInfo;
  /**
   * Backing lists of the two adapters. setLeftItems and setRightItems refill them in place, so
   * each adapter keeps the same list object.
   */
  ArrayList<InputItemInfo> leftItems;
  ArrayList<InputItemInfo> rightItems;
  LeftItemAdapter leftAdapter;
  TierRightItemAdapter rightAdapter;
  /**
   * Position of the chosen left item. The index setters clamp a negative value to 0, and the key
   * setters change it only when a left key matches.
   */
  int selectedIndex;
  /**
   * Key of the chosen left item, which refreshSelection matches against ChoiceOptionInfo.key; a
   * null key matches no group.
   */
  String selectedKey;
  /**
   * Values, not keys, of the chosen right items; getChooseIndex and getChooseInfo compare each
   * item's value with these. In this class, only the key-based setSingleChoice adds to it.
   */
  ArrayList chosenValues;
  /**
   * Group whose items fill the right list.
   */
  TierChoicePage.ChoiceOptionInfo selectedOption;
  View.OnClickListener saveClickListener;
  View.OnClickListener leftItemClickListener;
  View.OnClickListener rightItemClickListener;
  /**
   * 1 for single choice and 2 for multi choice; see MODE_SINGLE and MODE_MULTI.
   */
  int mode;

  public TierChoicePage(Context context) {
    super(context);
    // Every constructor starts in single mode with empty lists and a blank page info, so
    // refreshSelection and the adapters never see null fields. Only this constructor and the
    // (Context, AttributeSet) one build the views.
    this.mode = 1;
    this.pageInfo = new TierChoicePage.ChoicePageInfo();
    this.chosenValues = new ArrayList();
    // Must be assigned before initPid, which attaches it to the save text; if assigned later, the
    // save text would get a null listener.
    this.saveClickListener = new LeftItemChooseListener(this);
    this.leftItems = new ArrayList();
    this.leftItemClickListener = new LeftItemSelectListener(this);
    this.rightItems = new ArrayList();
    this.rightItemClickListener = new TierRightItemClickListener(this);
    this.initPid(context);
  }

  public TierChoicePage(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mode = 1;
    this.pageInfo = new TierChoicePage.ChoicePageInfo();
    this.chosenValues = new ArrayList();
    this.saveClickListener = new LeftItemChooseListener(this);
    this.leftItems = new ArrayList();
    this.leftItemClickListener = new LeftItemSelectListener(this);
    this.rightItems = new ArrayList();
    this.rightItemClickListener = new TierRightItemClickListener(this);
    this.initPid(context);
  }

  /**
   * Builds no views: titleView, both lists and both adapters stay null here, and setTitle and
   * every setter dereference them.
   */
  public TierChoicePage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.mode = 1;
    this.pageInfo = new TierChoicePage.ChoicePageInfo();
    this.chosenValues = new ArrayList();
    this.saveClickListener = new LeftItemChooseListener(this);
    this.leftItems = new ArrayList();
    this.leftItemClickListener = new LeftItemSelectListener(this);
    this.rightItems = new ArrayList();
    this.rightItemClickListener = new TierRightItemClickListener(this);
  }

  // Looks up the option group for the selected left key and shows its items unselected
  final void refreshSelection() {
    // With no pageInfo or no groups, nothing changes and the right list keeps what it showed
    // before.
    if(this.pageInfo != null && this.pageInfo.mOptios != null) {
      ArrayList options = this.pageInfo.mOptios;
      Iterator iterator = options.iterator();

      // Scans all groups without stopping, so if several share the key, the last one wins.
      while(iterator.hasNext()) {
        TierChoicePage.ChoiceOptionInfo optionInfo = (TierChoicePage.ChoiceOptionInfo)iterator.next();
        if(optionInfo.key != null && optionInfo.key.equals(this.selectedKey)) {
          this.selectedOption = optionInfo;
        }
      }

      if(this.selectedOption != null) {
        if(this.selectedOption.mItems != null) {
          iterator = this.selectedOption.mItems.iterator();

          while(iterator.hasNext()) {
            InputItemInfo itemInfo = (InputItemInfo)iterator.next();
            itemInfo.isSelect = false;
          }
        }

        this.setRightItems(this.selectedOption.mItems);
      } else {
        // Reached only while no group has been matched; the right list is emptied.
        this.setRightItems((ArrayList)null);
      }
    }

  }

  private void initPid(Context context) {
    this.setBackgroundColor(-1);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the full width at a scaled
    // height of 100.
    android.widget.RelativeLayout.LayoutParams titleBarLayout = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
    RelativeLayout titleBar = new RelativeLayout(context);
    titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
    this.addView(titleBar, titleBarLayout);
    // Ids only need to be unique among siblings. This id 1 is resolved inside the page, while
    // leftList's id 1 is resolved inside layout, so they do not clash.
    titleBar.setId(1);
    android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
    // Rule 13 is CENTER_IN_PARENT, which centres the title in the bar.
    layoutParams.addRule(13);
    this.titleView = new TextView(context);
    this.titleView.setTextSize(1, 18.0F);
    this.titleView.setTextColor(-13421773);
    titleBar.addView(this.titleView, layoutParams);
    android.widget.RelativeLayout.LayoutParams backBtnLayout = new android.widget.RelativeLayout.LayoutParams(-2, -2);
    // Rules 9 and 15 pin the back button to the left edge and centre it vertically.
    backBtnLayout.addRule(9);
    backBtnLayout.addRule(15);
    ImageButton backBtn = new ImageButton(this.getContext());
    backBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
    backBtn.setOnClickListener(new BackClickListener(this));
    titleBar.addView(backBtn, backBtnLayout);
    // Uses the same scaled height as the bar, so the whole right end of the bar is tappable; rules
    // 11 and 15 pin it to the right and centre it vertically.
    android.widget.RelativeLayout.LayoutParams locationBtnLayout = new android.widget.RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(100));
    locationBtnLayout.addRule(11);
    locationBtnLayout.addRule(15);
    this.saveView = new TextView(context);
    this.saveView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
    this.saveView.setTextColor(Utils.createColorStateList(-10066330, -5592406));
    this.saveView.setText("保存");
    // 17 is Gravity.CENTER, and text size unit 1 is dip.
    this.saveView.setGravity(17);
    this.saveView.setTextSize(1, 16.0F);
    titleBar.addView(this.saveView, locationBtnLayout);
    this.saveView.setOnClickListener(this.saveClickListener);
    android.widget.RelativeLayout.LayoutParams contentLp = new android.widget.RelativeLayout.LayoutParams(-2, -2);
    // Rule 3 places the content below the title bar.
    contentLp.addRule(3, titleBar.getId());
    RelativeLayout layout = new RelativeLayout(context);
    layout.setVerticalScrollBarEnabled(false);
    layout.setFadingEdgeLength(0);
    this.addView(layout, contentLp);
    // The left column has a fixed scaled width of 200 and full height.
    android.widget.RelativeLayout.LayoutParams layoutLp = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(200), -1);
    this.leftList = new ListView(context);
    this.leftList.setBackgroundColor(-855310);
    this.leftList.setFadingEdgeLength(0);
    this.leftList.setDividerHeight(0);
    // A zero cache hint turns off ListView's solid-colour scroll cache.
    this.leftList.setCacheColorHint(0);
    this.leftList.setVerticalScrollBarEnabled(false);
    layout.addView(this.leftList, layoutLp);
    this.leftList.setId(1);
    this.leftAdapter = new LeftItemAdapter(this);
    this.leftList.setAdapter(this.leftAdapter);
    android.widget.RelativeLayout.LayoutParams classifyContentLayoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
    // Rule 1 puts the right list to the right of leftList, filling the remaining space.
    classifyContentLayoutParams.addRule(1, this.leftList.getId());
    this.rightList = new ListView(context);
    this.rightList.setBackgroundColor(-1);
    this.rightList.setFadingEdgeLength(0);
    this.rightList.setDividerHeight(0);
    this.rightList.setCacheColorHint(0);
    layout.addView(this.rightList, classifyContentLayoutParams);
    this.rightAdapter = new TierRightItemAdapter(this);
    this.rightList.setAdapter(this.rightAdapter);
  }

  /**
   * Null clears the list; the notify call makes the adapter redraw from the refilled list.
   */
  private void setLeftItems(ArrayList items) {
    this.leftItems.clear();
    if(items != null) {
      this.leftItems.addAll(items);
    }

    this.leftAdapter.notifyDataSetChanged();
  }

  private void setRightItems(ArrayList items) {
    this.rightItems.clear();
    if(items != null) {
      this.rightItems.addAll(items);
    }

    this.rightAdapter.notifyDataSetChanged();
  }

  public void setTitle(String title) {
    this.titleView.setText(title);
  }

  final int[] getChooseIndex() {
    // Sized to chosenValues and filled in right-list order. For example, item values a, b, c with
    // chosenValues c, a give {0, 2}. A chosen value that matches no item leaves a trailing 0, and
    // items with a null value are skipped.
    int[] indexs = new int[this.chosenValues.size()];
    int index = 0;
    if(this.selectedOption != null) {
      for(int i = 0; i < this.selectedOption.mItems.size(); ++i) {
        InputItemInfo info = (InputItemInfo)this.selectedOption.mItems.get(i);

        for(int j = 0; j < this.chosenValues.size(); ++j) {
          if(info.value != null && info.value.equals(this.chosenValues.get(j))) {
            indexs[index] = i;
            ++index;
          }
        }
      }
    }

    return indexs;
  }

  final InputItemInfo[] getChooseInfo() {
    // Same walk as getChooseIndex, but returns the items; slots for chosen values that match no
    // item stay null.
    InputItemInfo[] itemss = new InputItemInfo[this.chosenValues.size()];
    int index = 0;
    if(this.selectedOption != null) {
      for(int i = 0; i < this.selectedOption.mItems.size(); ++i) {
        InputItemInfo info = (InputItemInfo)this.selectedOption.mItems.get(i);

        for(int j = 0; j < this.chosenValues.size(); ++j) {
          if(info.value != null && info.value.equals(this.chosenValues.get(j))) {
            itemss[index] = info;
            ++index;
          }
        }
      }
    }

    return itemss;
  }

  public void setMultiChoiceItems(TierChoicePage.ChoicePageInfo pageInfo, int leftIndex, int[] rightIndexs, TierChoicePage.OnTierChoiceClickListener choiceListener) {
    this.pageInfo = pageInfo;
    this.choiceListener = choiceListener;
    this.mode = 2;
    this.setLeftItems(pageInfo.mLeftItems);
    this.selectedIndex = leftIndex;
    // A leftIndex at or past the end of the left list skips the marking below, so selectedKey
    // keeps its earlier value.
    if(this.selectedIndex < 0) {
      this.selectedIndex = 0;
    }

    if(this.pageInfo.mLeftItems != null && this.pageInfo.mLeftItems.size() > leftIndex) {
      for(int leftItem = 0; leftItem < this.pageInfo.mLeftItems.size(); ++leftItem) {
        if(leftItem == leftIndex) {
          ((InputItemInfo)this.pageInfo.mLeftItems.get(leftItem)).isSelect = true;
          this.selectedKey = ((InputItemInfo)this.pageInfo.mLeftItems.get(leftItem)).key;
        } else {
          ((InputItemInfo)this.pageInfo.mLeftItems.get(leftItem)).isSelect = false;
        }
      }
    }

    // Clears every right flag first, so only the positions in rightIndexs end up selected.
    this.refreshSelection();
    if(this.selectedOption != null) {
      if(this.selectedOption.mItems != null) {
        // rightIndexs must not be null, and positions outside the item list are ignored. For
        // example, {0, 2} over three items flags items 0 and 2.
        for(int itemIndex = 0; itemIndex < this.selectedOption.mItems.size(); ++itemIndex) {
          int[] indexArray = rightIndexs;
          int length = rightIndexs.length;

          for(int j = 0; j < length; ++j) {
            int rightIndex = indexArray[j];
            if(itemIndex == rightIndex) {
              ((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).isSelect = true;
            }
          }
        }
      }

      // Pushed again so the adapter redraws with the flags set above.
      this.setRightItems(this.selectedOption.mItems);
    }

  }

  public void setMultiChoiceItems(TierChoicePage.ChoicePageInfo pageInfo, String leftKey, String[] rightKeys, TierChoicePage.OnTierChoiceClickListener choiceListener) {
    this.pageInfo = pageInfo;
    this.choiceListener = choiceListener;
    this.mode = 2;
    this.setLeftItems(pageInfo.mLeftItems);
    // A null leftKey matches nothing: every left item is then unflagged, and selectedKey and
    // selectedIndex keep their earlier values.
    if(pageInfo.mLeftItems != null) {
      for(int i = 0; i < pageInfo.mLeftItems.size(); ++i) {
        InputItemInfo itemInfo = (InputItemInfo)pageInfo.mLeftItems.get(i);
        if(itemInfo.key != null && itemInfo.key.equals(leftKey)) {
          ((InputItemInfo)pageInfo.mLeftItems.get(i)).isSelect = true;
          this.selectedKey = ((InputItemInfo)pageInfo.mLeftItems.get(i)).key;
          this.selectedIndex = i;
        } else {
          ((InputItemInfo)this.pageInfo.mLeftItems.get(i)).isSelect = false;
        }
      }
    }

    this.refreshSelection();
    if(this.selectedOption != null) {
      if(this.selectedOption.mItems != null) {
        for(int itemIndex = 0; itemIndex < this.selectedOption.mItems.size(); ++itemIndex) {
          String[] keyArray = rightKeys;
          int length = rightKeys.length;

          // Each entry of rightKeys must be non-null, since equals is called on it; items with a
          // null key simply never match.
          for(int j = 0; j < length; ++j) {
            String rightKey = keyArray[j];
            if(rightKey.equals(((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).key)) {
              ((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).isSelect = true;
            }
          }
        }
      }

      this.setRightItems(this.selectedOption.mItems);
    }

  }

  public void setSingleChoice(TierChoicePage.ChoicePageInfo pageInfo, int leftIndex, int rightIndex, TierChoicePage.OnTierChoiceClickListener choiceListener) {
    this.pageInfo = pageInfo;
    this.choiceListener = choiceListener;
    this.mode = 1;
    this.setLeftItems(this.pageInfo.mLeftItems);
    this.selectedIndex = leftIndex;
    if(this.selectedIndex < 0) {
      this.selectedIndex = 0;
    }

    if(this.pageInfo.mLeftItems != null && this.pageInfo.mLeftItems.size() > leftIndex) {
      for(int leftItem = 0; leftItem < pageInfo.mLeftItems.size(); ++leftItem) {
        if(leftItem == leftIndex) {
          ((InputItemInfo)this.pageInfo.mLeftItems.get(leftItem)).isSelect = true;
          this.selectedKey = ((InputItemInfo)this.pageInfo.mLeftItems.get(leftItem)).key;
        } else {
          ((InputItemInfo)this.pageInfo.mLeftItems.get(leftItem)).isSelect = false;
        }
      }
    }

    this.refreshSelection();
    // Exactly the item at rightIndex is flagged, and a rightIndex outside the list leaves none
    // selected. This variant does not touch chosenValues.
    if(this.selectedOption != null) {
      if(this.selectedOption.mItems != null) {
        for(int itemIndex = 0; itemIndex < this.selectedOption.mItems.size(); ++itemIndex) {
          if(itemIndex == rightIndex) {
            ((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).isSelect = true;
          } else {
            ((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).isSelect = false;
          }
        }
      }

      this.setRightItems(this.selectedOption.mItems);
    }

  }

  public void setSingleChoice(TierChoicePage.ChoicePageInfo pageInfo, String leftKey, String rightKey, TierChoicePage.OnTierChoiceClickListener choiceListener) {
    this.pageInfo = pageInfo;
    this.choiceListener = choiceListener;
    this.mode = 1;
    this.setLeftItems(pageInfo.mLeftItems);
    if(pageInfo.mLeftItems != null) {
      for(int i = 0; i < pageInfo.mLeftItems.size(); ++i) {
        InputItemInfo itemInfo = (InputItemInfo)pageInfo.mLeftItems.get(i);
        if(itemInfo.key != null && itemInfo.key.equals(leftKey)) {
          ((InputItemInfo)pageInfo.mLeftItems.get(i)).isSelect = true;
          this.selectedKey = ((InputItemInfo)pageInfo.mLeftItems.get(i)).key;
          this.selectedIndex = i;
        } else {
          ((InputItemInfo)this.pageInfo.mLeftItems.get(i)).isSelect = false;
        }
      }
    }

    this.refreshSelection();
    if(this.selectedOption != null) {
      if(this.selectedOption.mItems != null) {
        for(int itemIndex = 0; itemIndex < this.selectedOption.mItems.size(); ++itemIndex) {
          InputItemInfo itemInfo1 = (InputItemInfo)this.selectedOption.mItems.get(itemIndex);
          // Items with a null key never match. A matching item's value is also recorded for
          // getChooseIndex and getChooseInfo.
          if(itemInfo1.key != null && itemInfo1.key.equals(rightKey)) {
            ((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).isSelect = true;
            this.chosenValues.add(((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).value);
          } else {
            ((InputItemInfo)this.selectedOption.mItems.get(itemIndex)).isSelect = false;
          }
        }
      }

      this.setRightItems(this.selectedOption.mItems);
    }

  }

	/**
	 * One right-list group: key pairs it with the left item of the same key, and mItems holds
	 * InputItemInfo entries.
	 */
	public static class ChoiceOptionInfo {
	  public String key;
	  public ArrayList mItems;

	  public ChoiceOptionInfo() {
	  }
	}

	/**
	 * mOptios holds the ChoiceOptionInfo groups, one of which is looked up per chosen left key;
	 * mLeftItems fills the left list.
	 */
	public static class ChoicePageInfo {
	  public ArrayList mOptios;
	  public ArrayList<InputItemInfo> mLeftItems;

	  public ChoicePageInfo() {
	  }
	}

	/**
	 * Result callback stored by every setter; chosenItems has the shape that getChooseInfo
	 * returns.
	 */
	public interface OnTierChoiceClickListener {
	  void onClick(View view, InputItemInfo itemInfo, InputItemInfo[] chosenItems);
	}
}
