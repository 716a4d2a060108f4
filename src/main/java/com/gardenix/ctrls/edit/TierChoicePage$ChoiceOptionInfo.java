package com.gardenix.ctrls.edit;

import java.util.ArrayList;

/**
 * One right-side group; key links it to a left item's key.
 */
public class TierChoicePage$ChoiceOptionInfo {
  public String key;
  public ArrayList mItems;

  public TierChoicePage$ChoiceOptionInfo() {
  }
}
