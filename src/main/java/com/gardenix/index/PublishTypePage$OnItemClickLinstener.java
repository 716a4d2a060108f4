package com.gardenix.index;

import android.view.View;

import java.util.ArrayList;

/**
 * Callback for a tab tap, giving the position, the tapped view and the list the position indexes
 * into.
 */
public interface PublishTypePage$OnItemClickLinstener {
    public void onItemClick(int pos, View view, ArrayList items);
}
