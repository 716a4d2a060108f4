package com.gardenix.common.position;

/**
 * Answer of a page or dialog opened from the position pages: op says what the user did
 * (ACTION_CONFIRM when they confirmed), o is what was chosen, data any extra.
 */
public interface OnListener {
	int ACTION_CONFIRM = 1;
	int ACTION_CANCEL = 2;

	void onClick(int op, Object o, Object data);
}
