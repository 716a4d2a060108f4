/*
 * Holds one cache file's absolute path, modification time and size, which DnFile sums and sorts.
 */
package com.gardenix.utils.dn;

class CacheEntry {
   public String path;
   public long lastModified;
   public long size;
   final DnFile owner;

   CacheEntry(DnFile owner) {
      this.owner = owner;
   }
}
