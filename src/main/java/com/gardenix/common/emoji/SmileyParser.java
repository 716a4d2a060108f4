package com.gardenix.common.emoji;

public class SmileyParser {
}
