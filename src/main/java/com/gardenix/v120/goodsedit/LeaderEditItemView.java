/*
 * Builds one editable row. An EditInputItemInfoCtrl takes the screen width minus a fixed delete
 * column, and the delete column sits beside it and matches its height. The owning list hands in an
 * InputItemInfo through setItemInfo, installs its shared click listener and toggles setDeletable.
 * getItemInfo writes the control's current options back into that same object before returning it.
 */
package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.edit.EditInputItemInfoCtrl;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class LeaderEditItemView extends RelativeLayout {

        public LeaderEditItemView(LeaderEditList leadereditlist, Context context1) {
            super(context1);
            enabled = true;

            owner = leadereditlist;
            initViews(context1);
        }

        private void initViews(Context context1) {
            LayoutParams rllp = new LayoutParams(Utils.getScreenW() - Utils.getRealPixel2(90), LayoutParams.WRAP_CONTENT);
            infoCtrl = new EditInputItemInfoCtrl(getContext());
            // The id must be set before the delete column's layout rules, because those rules
            // refer to the control through infoCtrl.getId().
            infoCtrl.setId(1);
            addView(infoCtrl, rllp);
            rllp = new LayoutParams(Utils.getRealPixel2(90), LayoutParams.MATCH_PARENT);
            rllp.addRule(11);
            rllp.addRule(6, infoCtrl.getId());
            rllp.addRule(8, infoCtrl.getId());
            deleteLayout = new RelativeLayout(context1);
            deleteLayout.setBackgroundColor(0xffff6a6e);
            addView(deleteLayout, rllp);
            rllp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rllp.addRule(13);
            ImageView imageView = new ImageView(context1);
            imageView.setImageResource(R.drawable.edit_del_icon);
            deleteLayout.addView(imageView, rllp);
            deleteLayout.setOnClickListener(new LeaderEditItemClickListener(this));
        }

        public InputItemInfo getItemInfo() {
            // Mutates and returns the held object, so the list's membership check on items still
            // finds it; this needs setItemInfo to have supplied a non-null object first.
            itemInfo.options = infoCtrl.getStandersInfo();
            return itemInfo;
        }

        public void setOnItemClickListener(OnClickListener onclicklistener) {
            clickListener = onclicklistener;
        }

        public void setItemInfo(InputItemInfo inputiteminfo) {
            itemInfo = inputiteminfo;
            if(itemInfo != null) {
                infoCtrl.setItemInfos(itemInfo.options);
                // The delete column's minimum height grows with the option count; for example,
                // three options give three times getRealPixel2(90).
                if(itemInfo.options.size() > 0)
                    deleteLayout.setMinimumHeight(Utils.getRealPixel2(90) * itemInfo.options.size());
            }
        }

        public void setDeletable(boolean flag) {
            // enabled is read by LeaderEditItemClickListener, so a non-deletable row ignores taps
            // on its delete area; the background changes to show the state.
            enabled = flag;
            deleteLayout.setBackgroundColor(flag ? 0xffff6a6e : 0xffcccccc);
        }

        final LeaderEditList owner;
        private RelativeLayout deleteLayout;
        private InputItemInfo itemInfo;
        private EditInputItemInfoCtrl infoCtrl;
        boolean enabled;
        OnClickListener clickListener;
    }
