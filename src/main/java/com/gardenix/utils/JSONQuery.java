/*
 * Wraps an org.json JSONObject and reads values by dot-separated paths such as "a.b.c". Each typed
 * getter goes through get, which walks the path with recursiveGet, then converts the raw value,
 * falling back to a default (0, false, null or the given def) when the path is absent, the type
 * doesn't match or a string won't parse. A string that is empty or fails to parse as JSON leaves
 * mJson null, so every lookup then returns its default. Nested objects are wrapped in new
 * JSONQuery instances that hold the same JSONObject reference.
 */
package com.gardenix.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONQuery {
	/**
	 * Public and may be null; get checks it before any lookup.
	 */
	public JSONObject mJson = null;
	
	public JSONQuery(String json)
	{
		if(json != null && json.length() > 0)
		{
			try {
				mJson = new JSONObject(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public JSONQuery(JSONObject obj)
	{
		mJson = obj;
	}
	
	public Object get(String key)
	{
		Object obj = null;
		
		if(mJson != null)
		{
			obj = recursiveGet(key, mJson);
		}
		
		return obj;
	}
	
	public boolean getBoolean(String key)
	{
		boolean b = false;
		
		Object obj = get(key);
		if(obj != null)
		{
			// Accepts a Boolean, the Integer 1 or the string "1" as true; anything else, including
			// the string "true", gives false.
			if(obj instanceof Boolean)
			{
				b = (Boolean) obj;
			}
			else if(obj != null && obj instanceof Integer)
			{
				b = (((Integer)obj).intValue() == 1)? true : false;
			}
			else if(obj != null && obj instanceof String)
			{
				String s = (String) obj;
				if(s.length() > 0)
				{
					b = s.equals("1")? true : false;
				}
			}
		}
		
		return b;
	}
	
	public double getDouble(String key)
	{
		return getDouble(key, 0);
	}
	
	public double getDouble(String key, double def)
	{
		double b = def;
		
		Object obj = get(key);
		if(obj != null)
		{
			// Numeric values (Double, Integer, Long) or numeric strings are read here.
			if(obj instanceof Number)
			{
				b = ((Number) obj).doubleValue();
			}
			else if(obj != null && obj instanceof String) {
				try {
					b = Double.parseDouble((String)obj);
				} catch (NumberFormatException e) {
				}
			}
		}
		
		return b;
	}
	
	public float getFloat(String key)
	{
		return getFloat(key, 0);
	}
	
	public float getFloat(String key, float def)
	{
		float b = def;
		
		Object obj = get(key);
		if(obj != null)
		{
			// Numeric values (Double, Integer, Long) or numeric strings are read here.
			if(obj instanceof Number)
			{
				b = ((Number) obj).floatValue();
			}
			else if(obj != null && obj instanceof String) {
				try {
					b = Float.parseFloat((String)obj);
				} catch (NumberFormatException e) {
				}
			}
		}
		
		return b;
	}
	
	public int getInt(String key)
	{
		return getInt(key, 0);
	}
	
	public int getInt(String key, int def)
	{
		int i = def;
		
		Object obj = get(key);
		// Only an Integer or a numeric string is read; a Long or Double value leaves def, so 2.5
		// stored as a Double returns def.
		if(obj != null && obj instanceof Integer)
		{
			i = ((Integer)obj).intValue();
		}
		else if(obj != null && obj instanceof String) {
			try {
				i = Integer.parseInt((String)obj);
			} catch (NumberFormatException e) {
			}
		}
		
		return i;
	}
	
	public JSONArray getJSONArray(String key)
	{
		JSONArray array = null;
		
		Object obj = get(key);
		if(obj != null && obj instanceof JSONArray)
		{
			array = (JSONArray) obj;
		}
		
		return array;
	}
	
	public JSONQuery getJSONQuery(String key)
	{
		JSONQuery query = null;
		
		Object obj = get(key);
		if(obj != null && obj instanceof JSONObject)
		{
			query = new JSONQuery((JSONObject)obj);
		}
		
		return query;
	}
	
	public JSONQuery[] getJSONQueryArray(String key)
	{
		JSONQuery[] arraty = null;
		
		JSONArray json_arraty = getJSONArray(key);
		if(json_arraty != null)
		{
			int size = json_arraty.length();
			// An element that is not a JSONObject makes getJSONObject throw, and the whole result
			// becomes null rather than a partly filled array.
			try {
				arraty = new JSONQuery[size];
				for(int i = 0; i < size; ++i)
				{
					arraty[i] = new JSONQuery(json_arraty.getJSONObject(i));
				}
			} catch (Exception e) {
				arraty = null;
			}
		}
		
		return arraty;
	}
	
	public long getLong(String key)
	{
		return getLong(key, 0);
	}
	
	public long getLong(String key, long def)
	{
		long i = def;
		
		Object obj = get(key);
		if(obj != null)
		{
			// An Integer is widened to long; a Double value leaves def.
			if(obj instanceof Integer)
			{
				i = ((Integer)obj).intValue();
			}
			else if(obj instanceof Long)
			{
				i = ((Long)obj).longValue();
			}
			else if(obj != null && obj instanceof String) {
				try {
					i = Long.parseLong((String)obj);
				} catch (NumberFormatException e) {
				}
			}
		}
		
		return i;
	}
	
	public String getString(String key)
	{
		String s = null;
		
		Object obj = get(key);
		if(obj != null)
		{
			// toString returns text for any value, so numbers, booleans and nested objects come
			// back as strings, and JSONObject.NULL gives "null".
			s = obj.toString();
		}
		
		return s;
	}
	
	// walks a dot-separated key path; a missing part yields null and the walk goes on in the same object
	private static Object recursiveGet(String key, JSONObject p_obj)
	{
		Object obj = null;
		
		JSONObject obj2 = p_obj;
		try {
			int len = key.length();
			// Each step reads the segment up to the next dot; obj keeps the value of the last
			// segment, and obj2 becomes the next object searched only when that value is a
			// JSONObject. Example: {"a":{"b":5}} with key "a.b" reads "a", descends, reads "b" and
			// returns 5.
			for(int i = 0, dot = key.indexOf('.'); ; )
			{
				int n = (dot != -1)? dot : len;
				String k = key.substring(i, n);
		
				if(!p_obj.has(k)) {
					obj2 = p_obj;
					obj = null;
				}
				else
				{
					Object json = p_obj.get(k);
					obj = json;
					if(json instanceof JSONObject)
					{
						obj2 = (JSONObject) json;
					}
					else
					{
						obj2 = p_obj;
					}
				}
				
				if(n >= len)
				{
					break;
				}
				i = n + 1;
				dot = key.indexOf('.', i);
				if(dot > len)
				{
					break;
				}
				p_obj = obj2;
			}
			
			
		} catch (Exception e) {
			// Any exception during the walk, such as from a null key, yields null.
			obj = null;
		}
		
		return obj;
	}
}
