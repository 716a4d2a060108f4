/*
 * Holds the state of one picker row: its text and attached value, its measured width and height,
 * its vertical offset and its draw alpha.
 */
package com.gardenix.ctrls;

class PickerItem {
    public String text;
    public float textWidth;
    public float itemHeight;
    public float offset;
    public Object value;
    public float alpha;
    final PickerCtrl owner;
    PickerItem(PickerCtrl owner) { this.owner = owner; }
}
