/*
 * Callback that receives one result as an untyped Object.
 */
package com.gardenix.v110.edit;

public interface OnResultReturnListener {
	abstract	void onResult(Object object);
}
