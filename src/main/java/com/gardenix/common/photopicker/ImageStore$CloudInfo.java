package com.gardenix.common.photopicker;

/**
 * Plain holder for cloud-side details of an image; every ImageInfo creates one up front.
 */
public class ImageStore$CloudInfo {
   public String img;
   public int server;
   public long uptime;
   public String imgId;
   public String infoXmlId;
   public String infoXml;
}
