/*
 * STAND-IN for a part of the device-security module of the credit authorisation SDK that no
 * registry serves (com.elmevik.security.mobile.module.commonutils): the string helper DeviceParams
 * uses. Only the members called.
 */
package com.elmevik.security.mobile.module.commonutils;

public class StringUtils {
	/** A null value reads as the empty string; any other value is returned as it is. */
	public static String normalize(String value) {
		return value == null ? "" : value;
	}
}
