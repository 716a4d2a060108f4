package com.gardenix.common.photopicker;

import android.view.View;

public interface PhotoPickerPage$OnCancelListener {
   void onCancel(View view);
}
