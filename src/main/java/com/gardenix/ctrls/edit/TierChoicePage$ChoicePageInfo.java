package com.gardenix.ctrls.edit;

import java.util.ArrayList;

/**
 * mLeftItems feeds the left list; mOptios holds the groups.
 */
public class TierChoicePage$ChoicePageInfo {
  public ArrayList mOptios;
  public ArrayList mLeftItems;

  public TierChoicePage$ChoicePageInfo() {
  }
}
