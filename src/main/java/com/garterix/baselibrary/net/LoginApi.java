/*
 * Holds the base URL of the login host, used by RetrofitEngine's login service lookups, with the
 * same update rules as Api.
 */
package com.garterix.baselibrary.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址URL
 */
public class LoginApi {

    public static String BASE_URL = "https://auth.example/api/";

    public static String BASE_POSEIDON = "";

    public static final int HTTP_TIME = 8;

    private static Map<String, String> sCommonMap = new HashMap<>();

    /**
     * Skips empty, unchanged or non-https input, then stores the value with a trailing slash so
     * Retrofit accepts it as a base URL.
     */
    public static void updateBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        if (TextUtils.equals(BASE_URL, baseUrl)) {
            return;
        }
        if (!baseUrl.startsWith("https")) {
            return;
        }
        final StringBuilder builder = new StringBuilder(baseUrl);
        if (!baseUrl.endsWith("/")) {
            builder.append("/");
        }
        BASE_URL = builder.toString();
    }

    /**
     * Falls back to the bare base URL when the key has no mapping.
     */
    public static String getUrlWithIp(String key) {
        String api = sCommonMap.get(key);
        if (api == null) {
            return BASE_URL;
        }
        return BASE_URL + api;
    }

}
