/*
 * Holds the mutable base URLs and the shared timeout in seconds; RetrofitEngine reads these URLs
 * each time it creates a service, so updateBaseUrl affects only services created afterwards.
 */
package com.garterix.baselibrary.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址URL
 */
public class Api {

    public static String BASE_URL = "https://drv-service.example/api/";

    public static String GRAPPER_URL = "https://grapper.example/";

    /** The mall service (coupon transfers). */
    public static String MALL_URL = "https://mall-api.example/";

    public static String BASE_POSEIDON = "";

    public static final int HTTP_TIME = 30;

    private static Map<String, String> sCommonMap = new HashMap<>();


    /**
     * Ignores empty, unchanged or non-https values and appends a trailing slash, which Retrofit
     * requires of a base URL, e.g. a value ending in "api" is stored ending in "api/".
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
     * Returns BASE_URL alone when the key has no entry, otherwise BASE_URL followed by the mapped
     * path.
     */
    public static String getUrlWithIp(String key) {
        String api = sCommonMap.get(key);
        if (api == null) {
            return BASE_URL;
        }
        return BASE_URL + api;
    }

}
