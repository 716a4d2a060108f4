/*
 * Applies a logistics company picked from a choice list: it copies the chosen entry's key and
 * value into the company input item and mirrors key, value and link into the page's
 * selectedCompany, which is passed back when the choice list is reopened.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.ctrls.edit.InputItemInfo;

class ExpressChoiceListener implements OnChoiceClickListener {
    final ExpressInfoPage page;

    ExpressChoiceListener(ExpressInfoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v, int position) {
        // A position at or beyond the list size is ignored, leaving both the input item and the
        // selection unchanged.
        if (this.page.companyList.size() > position) {
            TextIntroCtro tic = (TextIntroCtro) this.page.companyList.get(position);
            InputItemInfo info = this.page.companyItem.getItemInfo();
            // When the item holds no info yet, a new one is made with its title set, so the first
            // pick still carries a title.
            if (info == null) {
                info = new InputItemInfo();
                info.title = "物流公司";
            }
            info.value = tic.value;
            info.key = tic.key;
            // Fields are copied into a separately created object instead of keeping tic itself, so
            // the page's selection does not share the list entry.
            if (this.page.selectedCompany == null) {
                this.page.selectedCompany = new TextIntroCtro();
            }
            this.page.selectedCompany.key = tic.key;
            this.page.selectedCompany.value = tic.value;
            this.page.selectedCompany.link = tic.link;
            this.page.companyItem.setItemInfo(info);
        }
    }
}
