package com.gardenix.v140.IdentityEdit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.DateTimePicker;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;

/**
 * Buttons of CompanyIdentifyEditPage: back leaves (through the page's own back check), submit
 * validates the form and submits it or shows the first message, the location row opens the city
 * chooser and the licence due date row opens the date picker.
 */
class ButtonClickListener implements View.OnClickListener
{
    final CompanyIdentifyEditPage page;

    ButtonClickListener(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if (v == page.mBackBtn)
        {
            Utils.hideInput((Activity) page.getContext());
            ((Activity) page.getContext()).onBackPressed();
        }
        else if (v == page.mSubmitBtn)
        {
            Utils.hideInput((Activity) page.getContext());
            if (page.mAuthInfo == null)
                return;
            PageDataInfo.ResultMessage result = page.validateInputs();
            if (result.code == 1)
            {
                page.submitAuthInfo();
            }
            else if (result.msg != null && result.msg.length() > 0)
            {
                Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
            }
        }
        else if (v == page.mCompanyLocation)
        {
            if (page.mAuthInfo != null)
                page.showChooseCity();
        }
        else if (v == page.mLicenseDueDate)
        {
            final InputItemInfo info = page.mLicenseDueDate.getItemInfo();
            if (info == null)
                return;
            Utils.hideInput((Activity) page.getContext());
            DateTimePicker picker = new DateTimePicker(page.getContext());
            if (info.value != null && info.value.length() > 0)
            {
                try {
                    picker.setFormatDate(info.value);
                } catch (Exception e) {
                    picker.setDate(System.currentTimeMillis());
                }
            }
            picker.setOnDateTimeChooseListener(new DateTimePicker.OnDateTimeChooseListener() {
                @Override
                public void OnDateTimeChoose(String date) {
                    info.value = date;
                    page.mLicenseDueDate.setItemInfo(info);
                }
            });
        }
    }
}
