package com.gardenix.common.photopicker;
import java.util.ArrayList;

public class ImageStore {

	/**
	 * Plain holder for cloud-side details of an image; every ImageInfo creates one up front.
	 */
	public static class CloudInfo {
	   public String img;
	   public int server;
	   public long uptime;
	   public String imgId;
	   public String infoXmlId;
	   public String infoXml;
	}

	/**
	 * Per-folder grouping of images; imgs is created empty so callers can add without a null check.
	 */
	public static class FolderInfo {
	    public long lastModified;
	    public ArrayList imgs = new ArrayList();
	    public String folder;
	    public int totalImg;
	    public int totalEnc;
	}

	/**
	 * One picker entry, shared by reference between the selection list, the selection bar and the
	 * pages.
	 */
	public static class ImageInfo {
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
	   public ImageStore.CloudInfo cloudInfo;

	   /**
	    * Every flag starts false and cloudInfo is never null after construction, so readers need not
	    * check for it.
	    */
	   public ImageInfo() {
	      this.selCount = 0;
	      this.deleted = false;
	      this.isEncrypted = false;
	      this.isVideo = false;
	      this.isCloud = false;
	      this.cloudInfo = new ImageStore.CloudInfo();
	   }
	}

	/**
	 * Callback for long scans, reporting the items done so far out of the total.
	 */
	public interface ProgressListener {
	   void onProgress(int current, int total);
	}
}
