package com.gardenix.ctrls.edit;

import android.view.View;

/**
 * Gets the tapped item plus the full current selection.
 */
public interface TierChoicePage$OnTierChoiceClickListener {
  void onClick(View view, InputItemInfo itemInfo, InputItemInfo[] chosenItems);
}
