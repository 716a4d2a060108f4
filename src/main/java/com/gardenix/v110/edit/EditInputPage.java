/*
 * Lets a caller register the listener that receives an input page's result.
 */
package com.gardenix.v110.edit;

public  interface EditInputPage {
	void setOnResultReturnListener(OnResultReturnListener l);
}
