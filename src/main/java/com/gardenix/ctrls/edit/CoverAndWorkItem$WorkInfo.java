package com.gardenix.ctrls.edit;

import android.graphics.Bitmap;

public class CoverAndWorkItem$WorkInfo {
	public Bitmap bmp;
	public String url;
	public boolean hide = false;
	public boolean isCover = false;
	/**
	 * A grid entry for one uploaded work: its bitmap (which may be null until loaded), its URL,
	 * and flags.
	 */
	public CoverAndWorkItem$WorkInfo(){}
}
