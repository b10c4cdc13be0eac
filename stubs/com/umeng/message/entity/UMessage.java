// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message, read from its JSON in Umeng's message layout:
 * <pre>
 * {"display_type": "notification" | "custom", "msg_id": "...",
 *  "body": {"title": "...", "text": "...", "ticker": "...", "custom": "..."}}
 * </pre>
 * display_type is required; the rest may be missing (then null). "custom" may be a string or a
 * JSON object (kept as its JSON text). Anything else in the JSON (e.g. "extra") stays only in raw.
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
    }

    private static String optString(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
