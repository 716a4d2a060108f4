package com.gardenix.v120.goodsedit;

import java.util.ArrayList;

/**
 * Receives the validated, in-place-edited list when the user saves.
 */
public interface EnjoyServicePage$OnSaveListener {
	public void onResult(ArrayList info);
}
