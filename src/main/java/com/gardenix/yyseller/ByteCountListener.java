/*
 * Callback that receives the cumulative count of bytes written so far.
 */
package com.gardenix.yyseller;

interface ByteCountListener {
	public void onBytesWritten(long count);
}
