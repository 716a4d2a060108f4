package com.gardenix.common.serverapi;

/**
 * Holds no members; the nested data classes live in their own files with "PageDataInfo$" names.
 */
public class PageDataInfo {}
