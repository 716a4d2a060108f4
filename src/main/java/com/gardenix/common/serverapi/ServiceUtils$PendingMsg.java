package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

public class ServiceUtils$PendingMsg {
    public String desc;
    public String status;

    /**
     * Created up front so link is not null unless it is reassigned.
     */
    public Link link = new Link();

}
