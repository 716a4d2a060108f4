/*
 * Builds the vertical list of rows for a bottom choose dialog. setItems rebuilds the list with one
 * row per string, then adds a cancel row at the end. Every row shares one click listener, which
 * reports the choice or the cancel and dismisses the dialog. The dialog is given at construction
 * and passed to each row and to that listener.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class AlertBtmChooseLayout extends LinearLayout {

    AlertBtmChooseDialog.OnItemChooseListener onItemChooseListener;

    ChoiceItemRow cancelItem;

    final AlertBtmChooseDialog dialog;

    /**
     * One listener serves every row. It recognises the cancel row by identity against cancelItem,
     * so cancelItem must point at the row this layout added last.
     */
    private View.OnClickListener itemClickListener = new ChoiceLayoutClickListener(this);

    public AlertBtmChooseLayout(AlertBtmChooseDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        initViews(context);
    }

    private void initViews(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    public void setOnItemChooseListener(AlertBtmChooseDialog.OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public void setItems(String[] items) {
        // Clearing first lets setItems be called again without piling up rows. A null array
        // returns here and leaves the layout empty, with no cancel row either.
        removeAllViews();

        if(items == null) return ;

        for (int i=0; i<items.length; i++) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            ChoiceItemRow row = new ChoiceItemRow(dialog, getContext());
            row.setText(items[i]);
            row.setOnClickListener(itemClickListener);
            addView(row, lp);

            // Only the last item row hides its divider, because the cancel row sits below it after
            // a gap.
            if (i == items.length-1) {
                row.setDividerVisibility(GONE);
            }
        }
        // The cancel row is appended even for an empty array, separated from the items by a top
        // margin.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        lp.topMargin = Utils.getRealPixel2(30);
        cancelItem = new ChoiceItemRow(dialog, getContext());
        cancelItem.setText("取消");
        cancelItem.setOnClickListener(itemClickListener);
        addView(cancelItem, lp);

        // The fade-in replays on every setItems call.
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

}
