/*
 * One click handler serves both controls of the evaluation footer and tells them apart by
 * identity: the anonymous area flips a 0/1 flag and its icon, and the submit button gathers the
 * text, star rating and flag and hands them to the page.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class EvaluateFooterClickListener implements View.OnClickListener {
    final EvaluateFooterView footerView;

    EvaluateFooterClickListener(EvaluateFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        if (v == this.footerView.anonymousToggle) {
            // Toggle anonymous flag and swap the checkbox icon
            EvaluateFooterView evaluateFooterView = this.footerView;
            // Flips between 0 and 1; the icon is then chosen from the updated value, so 0 shows
            // the unselected icon and 1 the selected one.
            int anonymous = this.footerView.anonymous == 0 ? 1 : 0;
            evaluateFooterView.anonymous = anonymous;
            ImageView icon = this.footerView.anonymousIcon;
            int iconRes = this.footerView.anonymous == 0 ? R.drawable.evaluate_page_anonymous_no_selected : R.drawable.evaluate_page_anonymous_selected;
            icon.setImageResource(iconRes);
        } else if (v == this.footerView.submitButton) {
            // The keyboard is hidden on every submit tap, but the page is called only when
            // hasRating is true; all three values go as strings, so rating 4 with anonymous 1
            // becomes "4" and "1".
            Utils.hideInput((Activity) this.footerView.getContext());
            String content = this.footerView.page.contentEditText.getText().toString();
            String rating = Integer.toString(this.footerView.page.ratingBar.getRating());
            if (this.footerView.page.hasRating()) {
                this.footerView.page.submitEvaluation(rating, content, Integer.toString(this.footerView.anonymous));
            }
        }
    }
}
