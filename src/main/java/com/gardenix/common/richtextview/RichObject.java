/*
 * One styled run of text or, when type is IMAGE, an image whose URL is held in string;
 * RichTextView renders lists of these.
 */
package com.gardenix.common.richtextview;

public class RichObject {
	public static final int STRING = 0;
	public static final int IMAGE = 1;
	public String string = "";
	public int size = 14;
	public int color = 0xff666666;
	public int bgClr;
	public boolean bold;
	public boolean italic;
	public boolean underLine;
	public boolean strikeOut;
	
	public String link;
	
	public String localImg;
	/**
	 * Zero in either value means unknown size; the image is then shown FIT_XY.
	 */
	public int imgW = 0, imgH = 0;
	
	public int type = STRING;
	
	public static final int LEFT = 1;
	public static final int CENTER = 2;
	public static final int RIGHT = 3;
	public int align = LEFT;
}
