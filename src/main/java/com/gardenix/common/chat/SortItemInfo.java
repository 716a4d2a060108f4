package com.gardenix.common.chat;

/**
 * One contact of the friend list, with the letter it is filed under.
 */
class SortItemInfo {
	String id;
	String name;
	String msg;
	String iconUrl;
	String role;
	String letters;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setSortLetters(String letters) {
		this.letters = letters;
	}

	public String getSortLetters() {
		return letters;
	}
}
