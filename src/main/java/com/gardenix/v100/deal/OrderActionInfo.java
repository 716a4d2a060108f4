/*
 * Plain mutable holder that pairs an action string and a label with a count.
 */
package com.gardenix.v100.deal;

class OrderActionInfo {
    public String action;
    public int count;
    public String label;


    OrderActionInfo() {
    }
}
