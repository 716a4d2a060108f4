package com.gardenix.common.serverapi;

/**
 * isPass defaults to false, so chat stays blocked unless the field is set; tips holds the message
 * to show.
 */
public class ServiceUtils$ChatPermissionInfo {
    public String  tips ;
    public boolean isPass;
}
