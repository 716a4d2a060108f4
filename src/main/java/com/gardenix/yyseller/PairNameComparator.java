/*
 * Orders Pair objects by their first element, which must be a non-null String, ignoring case for
 * ASCII letters and breaking ties on length.
 */
package com.gardenix.yyseller;

import android.util.Pair;

import java.util.Comparator;

class PairNameComparator implements Comparator {
	public int compareNames(Pair first, Pair second) {
		if ((first != null) && (second != null)) {
			int firstLen = ((String) first.first).length();
			int secondLen = ((String) second.first).length();
			for (int k = 0;; k++) {
				// When one name is a prefix of the other, the shorter sorts first: 'ab' against
				// 'ABC' returns -1.
				if ((k >= firstLen) || (k >= secondLen)) {
					if (firstLen > secondLen)
						return 1;
					if (firstLen < secondLen)
						return -1;
					return 0;
				}
				// The folded values are compared as char codes: 'abc' against 'ABD' reaches 'C'
				// (67) versus 'D' (68) and returns -1.
				int firstChar = ((String) first.first).charAt(k);
				int secondChar = ((String) second.first).charAt(k);
				// fold lower-case ASCII letters to upper case
				if ((firstChar > 96) && (firstChar < 123))
					firstChar = (char) (firstChar - ' ');
				if ((secondChar > 96) && (secondChar < 123))
					secondChar = (char) (secondChar - ' ');
				if (firstChar > secondChar)
					return 1;
				if (firstChar < secondChar)
					return -1;
			}
		}
		// A null pair compares equal to anything.
		return 0;
	}

	public int compare(Object first, Object second) {
		return compareNames((Pair) first, (Pair) second);
	}
}
