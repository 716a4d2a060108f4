package com.gardenix.ctrls;

/**
 * Both choose dialogs pass this listener to their content layout and to their cancel handler.
 */
public interface AlertBtmChooseDialog$OnItemChooseListener {
    void OnCancel();

    void OnItemChoose(int i);
}
