package com.gardenix.ctrls;

public class SwipeMenuAdapter {
}
