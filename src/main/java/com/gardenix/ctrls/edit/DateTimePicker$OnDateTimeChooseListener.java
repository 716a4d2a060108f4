package com.gardenix.ctrls.edit;

public interface DateTimePicker$OnDateTimeChooseListener {
    /**
     * Receives the chosen date and time as text.
     */
    void OnDateTimeChoose(String dateTime);
}
