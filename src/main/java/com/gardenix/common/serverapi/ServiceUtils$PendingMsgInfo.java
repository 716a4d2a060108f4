package com.gardenix.common.serverapi;

import java.util.ArrayList;

public class ServiceUtils$PendingMsgInfo {
    public String title;
    /**
     * Raw list of pending messages; it may be null.
     */
    public ArrayList pendingMsgs;
    public String userId;

}
