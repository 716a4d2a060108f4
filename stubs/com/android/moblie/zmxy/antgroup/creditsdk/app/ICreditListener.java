/*
 * STAND-IN for the credit authorisation SDK (com.android.moblie.zmxy.antgroup.creditsdk), which no
 * registry serves: the callback the app hands to CreditApp.authenticate. Only the members the app
 * implements.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

public interface ICreditListener {
	/** The user authorised; the bundle carries the signed "params" and "sign". */
	void onComplete(Bundle result);

	/** Authorisation failed; the bundle carries "error_code" and "error_message". */
	void onError(Bundle result);

	/** The user left the authorisation. */
	void onCancel();
}
