package com.gardenix.services.updateresource;

public interface CheckUpdate$ResourceUpdateListener {
    void onUpdateFinish(boolean packageForceUpdate, boolean showUpdateTips, String apprUpdateTips);

    void onConfigUpdate(String no_wifi_enterUrl, String enterUrl);
}
