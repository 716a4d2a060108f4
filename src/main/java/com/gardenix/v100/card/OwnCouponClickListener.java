/*
 * Shows a toast when a coupon row is tapped, throttled through the row's lastClickTime.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.Toast;

class OwnCouponClickListener implements View.OnClickListener
{
    final CouponItemView owner;

    OwnCouponClickListener(CouponItemView couponItemView){
        this.owner = couponItemView;
    }

    @Override
    public void onClick(View view)
    {
        long now = System.currentTimeMillis();
        long elapsed = now - this.owner.lastClickTime;
        // After the first tap, taps less than a second apart show no new toast.
        if (this.owner.lastClickTime != -1L) {
            // Taps at 0, 500 and 1600 ms show toasts at 0 and 1600. Every tap updates
            // lastClickTime, whether or not it shows a toast, so the gap is measured from the
            // previous tap.
            if (elapsed >= 1000L)
                Toast.makeText(this.owner.getContext(), "不能领取自己商品的优惠券哦~", Toast.LENGTH_SHORT).show();
        } else if (this.owner.lastClickTime == -1L) {
            Toast.makeText(this.owner.getContext(), "不能领取自己商品的优惠券哦~", Toast.LENGTH_SHORT).show();
        }
        this.owner.lastClickTime = now;
    }
}
