package com.gardenix.common.emoji;

public class EmojiInfo {
}
