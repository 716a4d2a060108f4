/*
 * Holds the title, address ID and ordered input items of an address form, with an item-by-item
 * equality check and a way to snapshot the items.
 */
package com.gardenix.common.address;

import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class AddressEditInfo implements Comparable {
	public String title;
	public String addressId; // 地址的唯一ID
	public ArrayList<InputItemInfo> addressInfos; // 地址的集合

	/**
	 * Casts the argument, so passing anything other than an AddressEditInfo throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareTo((AddressEditInfo) another);
	}

	/**
	 * Returns only 0 for equal or -1 for different, never a positive value, so it is not an
	 * ordering; a null argument or a null list counts as equal. Lists of different length give -1
	 * at once, e.g. 3 items against 4.
	 */
	public int compareTo(AddressEditInfo another) {
		if (another == null || addressInfos == null || another.addressInfos == null) {
			return 0;
		}

		if (addressInfos.size() != another.addressInfos.size()) {
			return -1;
		}

		InputItemInfo inputItem, inputItemArg;
		for (int i = 0; i < another.addressInfos.size(); i++) {
			inputItem = (InputItemInfo) addressInfos.get(i);
			inputItemArg = (InputItemInfo) another.addressInfos.get(i);
			// A null value or key on this side is skipped, so it matches whatever the other item
			// holds.
			if (inputItem.value != null) {
				if (!inputItem.value.equals(inputItemArg.value)) {
					return -1;
				}
			}
			if (inputItem.key != null) {
				if (!inputItem.key.equals(inputItemArg.key)) {
					return -1;
				}
			}
		}
		return 0;
	}

	/**
	 * Copies only the items, each rebuilt as a new InputItemInfo from the original; title and
	 * addressId stay null, and a null list yields an empty one.
	 */
	public Object copyInvalidValue() {
		// 复制出无效值,返回无效值
		AddressEditInfo copy = new AddressEditInfo();
		copy.addressInfos = new ArrayList<InputItemInfo>();

		if (addressInfos != null) {
			for (InputItemInfo info : addressInfos) {
				copy.addressInfos.add(new InputItemInfo(info));
			}
		}

		return copy;
	}

	private  int compareItemLists(ArrayList<InputItemInfo> list1,
										 ArrayList<InputItemInfo> list2) {
		if (null == list1 || null == list2) {
			return 0;
		}

		if (list1.size() != list2.size()) {
			return -1;
		}

		InputItemInfo baseItem, targetItem;

		for (int i = 0; i < list2.size(); i++) {
			baseItem = list1.get(i);
			targetItem = list2.get(i);
			if (baseItem.value != null) {
				if (!baseItem.value.equals(targetItem.value)) {
					return -1;
				}
			}
			if (baseItem.key != null) {
				if (!baseItem.key.equals(targetItem.key)) {
					return -1;
				}
			}

			int cmp = compareItemLists(baseItem.options, targetItem.options);
			if (-1 == cmp)
				return cmp;
		}
		return 0; // 如果相等的话则是0
	}
}
