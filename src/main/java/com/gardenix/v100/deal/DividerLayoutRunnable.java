/*
 * Runs once LayoutWaitRunnable sees the page measured, and sizes a vertical line to the
 * RelativeLayout's measured height.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class DividerLayoutRunnable implements Runnable {
    final LayoutWaitRunnable waitTask;
    private final RelativeLayout layout;
    private final View lineView;

    DividerLayoutRunnable(LayoutWaitRunnable layoutWaitRunnable, RelativeLayout relativeLayout, View view) {
        this.waitTask = layoutWaitRunnable;
        this.layout = relativeLayout;
        this.lineView = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The height is the measured height minus getRealPixel2(74), with getRealPixel2(50) as the
        // floor. If those calls return 74 and 50, a 300-pixel layout gives a 226-pixel line, and a
        // 100-pixel layout gives 26, which is raised to 50.
        int measuredHeight = this.layout.getMeasuredHeight() - Utils.getRealPixel2(74);
        if (measuredHeight < Utils.getRealPixel2(50)) {
            measuredHeight = Utils.getRealPixel2(50);
        }
        // These are LinearLayout params with a width of getRealPixel2(2), so lineView's parent has
        // to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(2), measuredHeight);
        this.lineView.setLayoutParams(layoutParams);
    }
}
