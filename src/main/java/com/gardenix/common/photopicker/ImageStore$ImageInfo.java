package com.gardenix.common.photopicker;

/**
 * One picker entry, shared by reference between the selection list, the selection bar and the
 * pages.
 */
public class ImageStore$ImageInfo {
   public String image;
   public String thumb;
   public String describe;
   public long lastModified;
   public long fileSize;
   public String folder;
   public int id;
   public int rotation;
   public double longitude;
   public double latitude;
   public byte[] bytes;
   public int selCount;
   public boolean selected;
   public boolean deleted;
   public boolean isEncrypted;
   public boolean isVideo;
   public boolean isCloud;
   public ImageStore$CloudInfo cloudInfo;

   /**
    * Every flag starts false and cloudInfo is never null after construction, so readers need not
    * check for it.
    */
   public ImageStore$ImageInfo() {
      this.selCount = 0;
      this.deleted = false;
      this.isEncrypted = false;
      this.isVideo = false;
      this.isCloud = false;
      this.cloudInfo = new ImageStore$CloudInfo();
   }
}
