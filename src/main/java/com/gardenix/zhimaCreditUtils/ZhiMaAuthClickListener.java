/*
 * Handles clicks on the auth page's back and submit buttons, matching the clicked view by identity
 * against the page's fields. Submit checks the real name first, then the ID number, and shows one
 * toast for the first failure. It calls startCreditAuth only when both checks pass.
 */
package com.gardenix.zhimaCreditUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ZhiMaAuthClickListener implements android.view.View.OnClickListener {
    final ZhiMaAuthPage page;

    ZhiMaAuthClickListener(ZhiMaAuthPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Casts the page context to Activity, so the page must be hosted by an Activity or this
        // throws ClassCastException.
        if (v == page.backButton) {
            ((Activity) page.getContext()).onBackPressed();
        } else if (v == page.submitButton) {
            String realName = page.nameInput.getContent();

            if (realName.length() == 0) {
                Toast toast = Toast.makeText(page.getContext(), "请输入真实姓名", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
                toast.show();
            } else {
                // Trims the ID and removes every space before the checks, so "1101 0519" becomes
                // "11010519".
                String idNumber = page.idInput.getContent().trim().replace(" ", "");

                if (idNumber.length() == 0
                        || page.personIdValidation(idNumber) == false) {
                    Toast toast = Toast.makeText(page.getContext(), "请正确输入身份证号码", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
                    toast.show();
                } else {
                    // Note the argument order: ID number first, then name.
                    page.startCreditAuth(idNumber, realName);
                }
            }
        }
    }
}
