// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One push message, read from its JSON in Umeng's message layout:
 * <pre>
 * {"display_type": "notification" | "custom", "msg_id": "...",
 *  "body": {"title": "...", "text": "...", "ticker": "...", "custom": "..."},
 *  "extra": {"key": "value"}}
 * </pre>
 * display_type is required; the rest may be missing (then null, extra empty). "custom" may be a
 * string or a JSON object (kept as its JSON text).
 */
public class UMessage {

    /** The JSON this message was made from. */
    public final JSONObject raw;
    public String display_type;
    public String msg_id;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("UMessage: no JSON");
        }
        raw = json;
        display_type = json.getString("display_type");
        msg_id = optString(json, "msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        title = optString(body, "title");
        text = optString(body, "text");
        ticker = optString(body, "ticker");
        custom = optString(body, "custom");
        Map<String, String> extras = new LinkedHashMap<>();
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.put(key, extraJson.optString(key));
            }
        }
        extra = Collections.unmodifiableMap(extras);
    }

    private static String optString(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
