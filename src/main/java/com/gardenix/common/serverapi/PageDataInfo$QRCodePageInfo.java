package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * QR code page; the field is spelled tilte.
 */
public class PageDataInfo$QRCodePageInfo {
	public String tilte;
	public ArrayList mQRCodeItemInfos;
	public TongjiModeInfo mTongjiInfo;
	
	public String icon;
	public String nickname;
	public String userId;
}
