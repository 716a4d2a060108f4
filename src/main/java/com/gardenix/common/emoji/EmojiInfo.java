package com.gardenix.common.emoji;

/**
 * One emoji: the text code that stands for it in a message, and its drawable.
 */
public class EmojiInfo {
	public String resName;
	public int resId;
}
