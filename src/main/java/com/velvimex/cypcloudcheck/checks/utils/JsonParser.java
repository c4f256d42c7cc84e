package com.velvimex.cypcloudcheck.checks.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the texts out of the speech SDK's JSON results.
 */
public class JsonParser {

    /**
     * Dictation result: joins the first candidate word of every segment,
     * from {"ws":[{"cw":[{"w":"..."}]}, ...]}.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate is used. A segment with an empty cw array throws and
                // ends the loop.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (JSONException e) {
            // On an error the words gathered so far are returned, or "" if parsing failed at the
            // start.
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Translation result: the value under key ("src" or "dst") of {"trans_result":{...}}, or null
     * when it is missing.
     */
    public static String parseTransResult(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject resultJson = new JSONObject(json);
            JSONObject transResult = resultJson.optJSONObject("trans_result");
            if (transResult == null) {
                return null;
            }
            // optString returns the null fallback when the key is missing. A non-string value is
            // returned as its text.
            return transResult.optString(key, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
