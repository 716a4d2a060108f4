package com.gardenix.ctrls.edit;

import android.view.View;

public interface EditInfoItem$OnDataChangeListener {
    /**
     * Called with the view whose data changed.
     */
    void Onchange(View view);
}
