/*
 * Abstract row view for an editable form: subclasses show or hide their line and read or write an
 * InputItemInfo, and may notify the protected dataChangeListener. Rows built in code become
 * focusable unless they are both InputItem and SingleInputItem, and every touch requests focus
 * under the same check.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.view.View;

public abstract class EditInfoItem extends RelativeLayout {
    protected EditInfoItem.OnDataChangeListener dataChangeListener;

    public abstract void setLineVisibility(boolean visible);

    public abstract void setItemInfo(InputItemInfo info);

    public abstract InputItemInfo getItemInfo();

    public EditInfoItem(Context context) {
        super(context);
        // Only this one-argument constructor sets focusability; rows inflated from XML keep their
        // default focus settings.
        if(!(this instanceof InputItem) || !(this instanceof SingleInputItem)) {
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
        }
    }

    public EditInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDataChangeListener(EditInfoItem.OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is requested before normal dispatch, and super's result is returned, so children
        // still receive the touch.
        if(!(this instanceof InputItem) || !(this instanceof SingleInputItem)) {
            this.requestFocus();
        }

        return super.dispatchTouchEvent(ev);
    }

	public interface OnDataChangeListener {
	    void Onchange(View view);
	}
}
