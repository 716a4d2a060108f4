/*
 * Looks up region names and child lists (provinces, cities, districts) from a JSON raw resource
 * that is loaded lazily on first use. The top-level "p", "c" and "d" arrays are read through
 * JSONQuery. Provinces are turned into an Item array once, while cities and districts stay as
 * JSONArrays and are scanned linearly on each lookup. Every public lookup loads the data first
 * while provinces is still null. getAddrName builds a full name from the prefixes of one code.
 */
package com.gardenix.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class AreaData {
    private Context context;
    /**
     * Cities and districts are kept as raw JSON and matched per call by location_id or parent_id.
     */
    private JSONArray districts;
    private JSONArray cities;
    /**
     * Null until loadData parses the "p" array; it also acts as the loaded flag that every lookup
     * checks.
     */
    private Item[] provinces;

    public AreaData(Context context) {
        this.context = context;
    }

    /**
     * Does nothing once provinces is set. A read failure is swallowed, which leaves the JSON text
     * null when it is passed to JSONQuery.
     */
    private void loadData() {
        if (this.provinces == null) {
            String jsons = null;
            InputStream inputStream = this.context.getResources().openRawResource(R.raw.area);
            try {
                byte[] buffer = Utils.getBytesFromInputStream(inputStream);
                if (buffer != null) {
                    jsons = new String(buffer);
                }
            }
            catch (IOException e) {
                // empty catch block
            }
            JSONQuery jsonQuery = new JSONQuery(jsons);
            JSONArray array = jsonQuery.getJSONArray("p");
            // When the "p" array comes back null, provinces stays null and each later lookup reads
            // the resource again.
            if (array != null) {
                ArrayList<Item> list = new ArrayList<Item>();
                try {
                    int i = 0;
                    while (i < array.length()) {
                        Item item = new Item();
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Province entries that lack either key are skipped. A JSONException ends
                        // the scan but keeps the items already read.
                        if (jsonObject.has("location_id") && jsonObject.has("location_name")) {
                            item.id = jsonObject.getLong("location_id");
                            item.name = jsonObject.getString("location_name");
                            list.add(item);
                        }
                        ++i;
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                this.provinces = list.toArray(new Item[list.size()]);
            }
            // Cities and districts are assigned whether or not "p" was found.
            this.cities = jsonQuery.getJSONArray("c");
            this.districts = jsonQuery.getJSONArray("d");
        }
    }

    /**
     * Splits one numeric code into nested ids: the first 6 characters give the province, the first
     * 9 the city, and the whole code the district when it is longer than 9. For "123456789012"
     * with sp "-", it looks up 123456, 123456789 and 123456789012 and joins them as
     * province-city-district.
     */
    public String getAddrName(String code, String sp) {
        String name = "";
        // A null code or one shorter than 6 returns the empty string. Non-digit characters make
        // Long.parseLong throw NumberFormatException.
        if (code != null && code.length() >= 6) {
            String provinceStr = code.substring(0, 6);
            String cityStr;
            String districtStr = code;
            if (code.length() > 9) {
                cityStr = code.substring(0, 9);
            } else {
                cityStr = code;
                districtStr = null;
            }
            long provinceId = Long.parseLong(provinceStr);
            long cityId = Long.parseLong(cityStr);
            long district = -1L;
            if (districtStr != null) {
                district = Long.parseLong(districtStr);
            }
            // A null separator defaults to a single space.
            if (sp == null) {
                sp = " ";
            }
            String province = this.getProvinceName(provinceId);
            String city = this.getCityName(cityId);
            name = "";
            if (province != null) {
                name = String.valueOf(name) + province;
            }
            if (city != null) {
                name = String.valueOf(name) + sp + city;
            }
            if (district != -1L) {
                name = String.valueOf(name) + sp + this.getDistrictName(district);
            }
        }
        return name;
    }

    /**
     * Returns the name of the first city whose location_id equals id. It returns null when nothing
     * matches, when the cities array is null, or when an entry has no numeric location_id.
     */
    public String getCityName(long id) {
        if (this.provinces == null) {
            this.loadData();
        }
        try {
            String name = null;
            if (this.cities != null) {
                int i = 0;
                while (i < this.cities.length()) {
                    JSONObject jsonObject = this.cities.getJSONObject(i);
                    if (jsonObject.getLong("location_id") == id) {
                        name = jsonObject.getString("location_name");
                        break;
                    }
                    ++i;
                }
            }
            return name;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return null;
        }
    }

    /**
     * Collects every city whose parent_id equals id. A JSONException stops the scan and returns
     * the matches found so far. No match gives an empty array rather than null.
     */
    public Item[] getCitys(long id) {
        if (this.provinces == null) {
            this.loadData();
        }
        ArrayList<Item> list = new ArrayList<Item>();
        try {
            if (this.cities != null) {
                int i = 0;
                while (i < this.cities.length()) {
                    JSONObject jsonObject = this.cities.getJSONObject(i);
                    if (jsonObject.getLong("parent_id") == id) {
                        Item item = new Item();
                        item.id = jsonObject.getLong("location_id");
                        item.name = jsonObject.getString("location_name");
                        list.add(item);
                    }
                    ++i;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toArray(new Item[list.size()]);
    }

    /**
     * Uses the same first-match scan as getCityName, over the district array.
     */
    public String getDistrictName(long id) {
        if (this.provinces == null) {
            this.loadData();
        }
        try {
            String name = null;
            if (this.districts != null) {
                int i = 0;
                while (i < this.districts.length()) {
                    JSONObject jsonObject = this.districts.getJSONObject(i);
                    if (jsonObject.getLong("location_id") == id) {
                        name = jsonObject.getString("location_name");
                        break;
                    }
                    ++i;
                }
            }
            return name;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same parent_id filter as getCitys, over the district array.
     */
    public Item[] getDistricts(long id) {
        if (this.provinces == null) {
            this.loadData();
        }
        ArrayList<Item> list = new ArrayList<Item>();
        try {
            if (this.districts != null) {
                int i = 0;
                while (i < this.districts.length()) {
                    JSONObject jsonObject = this.districts.getJSONObject(i);
                    if (jsonObject.getLong("parent_id") == id) {
                        Item item = new Item();
                        item.id = jsonObject.getLong("location_id");
                        item.name = jsonObject.getString("location_name");
                        list.add(item);
                    }
                    ++i;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toArray(new Item[list.size()]);
    }

    /**
     * Scans the parsed provinces linearly; the first Item with a matching id wins, and null means
     * no match.
     */
    public String getProvinceName(long id) {
        String name;
        if (this.provinces == null) {
            this.loadData();
        }
        int i = 0;
        while (i < this.provinces.length) {
            if (this.provinces[i].id == id) {
                name = this.provinces[i].name;
                return name;
            }
            ++i;
        }
        name = null;
        return name;
    }

    /**
     * Returns the cached array itself, not a copy, so changes to its Items are seen by later
     * lookups.
     */
    public Item[] getProvinces() {
        if (this.provinces == null) {
            this.loadData();
        }
        return this.provinces;
    }

    /**
     * Plain name and id pair, used for provinces and for the results of getCitys and getDistricts.
     */
    public static class Item {
        public String name;
        public long id;

        public Item() {
        }

        public Item(String name, long id) {
            this.name = name;
            this.id = id;
        }
    }
}
