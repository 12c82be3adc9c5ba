/*
 * Parses a JSON object string into a map that keeps only members whose values are themselves JSON
 * objects.
 */
package com.valsalor.dvsdk.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HashMapUtils {

	public static HashMap<String, Object> convertToHashMap (String str) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(str);
			Iterator<?> keys = jsonObject.keys();
			while(keys.hasNext()) {
				String key = (String)keys.next();
				Object value = jsonObject.get(key);
				// Scalar and array values are dropped, so {"a":{},"b":1} yields a map holding only
				// a.
				if (value instanceof JSONObject) {
					hashMap.put(key, value);
				}
			}
		}
		catch (JSONException e) {
			// A parse error is printed, not thrown, and the map is returned as collected, empty
			// when parsing itself failed.
			e.printStackTrace();
		}
		return hashMap;
	}
	
}
