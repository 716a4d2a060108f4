package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Only a raw ArrayList of items; null until assigned.
 */
public class PageDataInfo$ChatServiceInfo {
	public ArrayList items;
}
