/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves.
 * The stand-in search reports 0 on success: the app's own listeners test for 0 and for
 * CODE_AMAP_SUCCESS, so both name the same code here.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
	public static final int CODE_AMAP_SUCCESS = 0;
	public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
	public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;

	private final int errorCode;

	public AMapException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
