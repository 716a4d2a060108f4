/*
 * Gives view-based pages no-op defaults for the page callbacks and ties their lifecycle to
 * statistics. The page id comes from PageLoader.getPid. onResume and onPause report page start and
 * end to ThirdPartyStat under that id, unless it is -1. A TongjiModeInfo given to setTongJiInfo is
 * stamped with the page id. It is sent to TongJi.addTongjiMode at onStart, or at once if the page
 * has already started and the info differs from the stored one.
 */
package com.gardenix.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.TongJi;

import java.util.HashMap;

public abstract class BasePage extends RelativeLayout implements  IPage{
    /**
     * Set once in the constructor, where -1 means no id and suppresses the start and end reports.
     * getPid asks PageLoader again rather than reading this field.
     */
    private int pid = -1;
    private boolean started = false;
    private TongjiModeInfo tongjiInfo;

    public BasePage(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
        initPid(arg0);
    }

    public BasePage(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
        initPid(arg0);
    }

    public BasePage(Context arg0) {
        super(arg0);
        initPid(arg0);
    }
    private void initPid(Context context) {
        pid = PageLoader.getPid(this);
    }
    public int getPid() {
        return PageLoader.getPid(this);
    }
    @Override
    public void onRestore() {
    }

    @Override
    public void onClose() {
        // The cast requires the page's context to be an Activity.
        Utils.hideInput((Activity) getContext());
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode,
                                      Intent data) {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        if (pid != -1)
            ThirdPartyStat.onPageStart(getContext(), String.valueOf(pid));
    }

    @Override
    public void onPause() {
        if (pid != -1)
            ThirdPartyStat.onPageEnd(getContext(), String.valueOf(pid));
    }

    @Override
    public void onStart() {
        if (tongjiInfo != null) {
            TongJi.addTongjiMode(tongjiInfo);
        }
        // Nothing here resets this flag, so after the first onStart every new info is sent at
        // once.
        started = true;
    }

    @Override
    public void onStop() {
    }

    public void setParams(HashMap params) {
    }

    public void setTongJiInfo(TongjiModeInfo tongJiInfo) {
        if (tongJiInfo != null) {
            // Stamps the page id before comparing, so the id is part of the key.
            tongJiInfo.pid = "" + getPid();
        }
        if (tongJiInfo != null && !isSameTongjiInfo(tongJiInfo, this.tongjiInfo) && started) {
            TongJi.addTongjiMode(tongJiInfo);
        }
        this.tongjiInfo = tongJiInfo;
    }

    /**
     * The two infos are equal when both are non-null with equal keys, or when both are null. One
     * null and one non-null never match.
     */
    private boolean isSameTongjiInfo(TongjiModeInfo newInfo, TongjiModeInfo oldInfo) {
        if (newInfo != null && oldInfo != null && buildTongjiKey(newInfo).equals(buildTongjiKey(oldInfo))) {
            return true;
        } else if (newInfo == oldInfo) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Joins the seven fields in a fixed order with no separator, and a null field contributes the
     * text "null".
     */
    private String buildTongjiKey(TongjiModeInfo info) {
        String id = "";
        id += info.mid;
        id += info.did;
        id += info.pid;
        id += info.uid;
        id += info.vid;
        id += info.rmid;
        id += info.rm;
        return id;
    }

    @Override
    public Object callMethod(String method, Object... params) {
        return Utils.callMethod(this, method, params);
    }
}
