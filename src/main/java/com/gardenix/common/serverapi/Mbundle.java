/*
 * Keeps string key-value pairs in insertion order: mParameters holds the values, and keyList holds
 * the key order that index access uses. add and both remove methods update the two together.
 * Writing to the public mParameters directly skips keyList, so size, getKey and getValue(int)
 * don't see such keys.
 */
package com.gardenix.common.serverapi;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Mbundle {

    public Bundle mParameters = new Bundle();
    private List keyList = new ArrayList();

    /**
     * Returns a new bundle with the keys in natural String order, so keys b and a come out as a
     * and b; the input is left unchanged.
     */
    public static Mbundle sortAll(Mbundle _mbundle) {
        Bundle b = _mbundle.mParameters;
        Set set = new TreeSet(b.keySet());
        Mbundle mbundle = new Mbundle();
        for (Object key : set) {
            mbundle.add((String) key, b.getString((String) key));
        }
        return mbundle;
    }

    /**
     * Adding an existing key again replaces its value and keeps its position.
     */
    public void add(String key, String val) {
        if (keyList.contains(key)) {
            mParameters.putString(key, val);
            return;
        }
        keyList.add(key);
        mParameters.putString(key, val);
    }

    public void addAll(Mbundle mbundle) {
        for (int i = 0; i < mbundle.size(); i++) {
            add(mbundle.getKey(i), mbundle.getValue(i));
        }
    }

    public void clear() {
        keyList.clear();
        mParameters.clear();
    }

    public Boolean contains(String key) {
        if (keyList.contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * An index out of range gives "", while getValue(int) and remove(int) throw for the same
     * index.
     */
    public String getKey(int i) {
        if (i >= 0 && i < keyList.size()) {
            return (String) keyList.get(i);
        }
        return "";
    }

    public int getLocation(String key) {
        if (keyList.contains(key)) {
            return keyList.indexOf(key);
        }
        return -1;
    }

    public String getValue(int i) {
        String key = (String) keyList.get(i);
        return mParameters.getString(key);
    }

    public String getValue(String key) {
        return mParameters.getString(key);
    }

    /**
     * Checks the Bundle, not keyList.
     */
    public boolean isEmpty() {
        if (mParameters == null)
            return true;
        if (mParameters.size() == 0)
            return true;

        return false;
    }

    public void remove(int i) {
        String key = (String) keyList.get(i);
        mParameters.remove(key);
        keyList.remove(key);
    }

    public void remove(String key) { // 删除指定key的元素
        keyList.remove(key);
        mParameters.remove(key);
    }

    public int size() {
        return keyList.size();
    }

}
