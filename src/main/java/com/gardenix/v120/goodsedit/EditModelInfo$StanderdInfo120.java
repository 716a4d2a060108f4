package com.gardenix.v120.goodsedit;

import java.util.ArrayList;

/**
 * Holds a style type together with an untyped list of items.
 */
public class EditModelInfo$StanderdInfo120 {
	public int 	styleType;
	public ArrayList mItems;
}
