package com.gardenix.common.chat;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * Orders contacts by their letter, A to Z with "#" last, and within one letter by the pinyin
 * spelling of the name.
 */
class PinyinComparator implements Comparator<SortItemInfo> {

	@Override
	public int compare(SortItemInfo o1, SortItemInfo o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (!l1.equals(l2)) {
			if (l1.equals("#")) {
				return 1;
			}
			if (l2.equals("#")) {
				return -1;
			}
			return l1.compareTo(l2);
		}
		return spell(o1.getName()).compareTo(spell(o2.getName()));
	}

	/**
	 * The name with each Chinese character replaced by its first pinyin reading, in lower case.
	 */
	private static String spell(String name) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			String[] readings = c > 0x7f ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
			if (readings != null && readings.length > 0 && readings[0] != null) {
				sb.append(readings[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
