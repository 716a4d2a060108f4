/*
 * Data for one contact row: user id, display name and a marked flag.
 */
package com.gardenix.common.chat;

class ContactInfo {
    String userId;
    String name;
    boolean marked;
    final ContactsListPage page;

    ContactInfo(ContactsListPage page) {
        this.page = page;
    }
}
