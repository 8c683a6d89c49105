package com.dw.dianming.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonUtils {

    /**
     * Turns a JSON array of objects into one map per object, holding the given keys. A key the
     * object lacks maps to "".
     */
    public static List<HashMap<String, String>> getJsonArrayToList(String json, String[] keys) {
        List<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                for (String key : keys) {
                    // optString gives "" for an absent key, and the text form for non-string
                    // values.
                    map.put(key, object.optString(key));
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
