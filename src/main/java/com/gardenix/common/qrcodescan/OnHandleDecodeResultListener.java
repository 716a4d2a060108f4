/*
 * Callbacks for a Link from a typed number or for a decoded text string.
 */
package com.gardenix.common.qrcodescan;

import com.gardenix.yyseller.Link;

public interface OnHandleDecodeResultListener {
	public boolean onHandleNumberResult(Link link);
	public void onHandleDecodeResult(String result);
}
