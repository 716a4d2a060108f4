package com.gardenix.v120.goodsedit;

import java.util.ArrayList;

/**
 * Called when a valid save happens, with the edited list, whether it differs from the start
 * values, and the price description.
 */
public interface StandardServicePage$OnSaveListener {
    void onResult(ArrayList infos, boolean isContentChanged, String description);
}
