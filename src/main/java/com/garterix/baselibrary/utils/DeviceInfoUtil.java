/*
 * Works out a readable device model name. getMarketName upper-cases the manufacturer and routes to
 * one vendor branch. Each branch asks getPropName for one to three vendor-specific system
 * properties in a fixed order and returns the first non-empty answer. When every property is
 * missing, or the manufacturer matches no case, the result falls back to commonMarketName, which
 * is brand plus model. getPropName starts one getprop shell process per property, so a single
 * lookup can start up to three short-lived processes.
 */
package com.garterix.baselibrary.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 描述：获取手机市场名称的工具类
 */
public class DeviceInfoUtil {

    public static String getMarketName(Context context) {
        String marketName = "";
        // Locale.ROOT keeps the upper-casing independent of the user's language, so a manufacturer
        // containing a lowercase "i" still matches its case label on a device set to a Turkish
        // locale.
        String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        // Two of the cases have two manufacturer labels that share one branch; any unlisted
        // manufacturer, including an empty one, goes to the brand-plus-model fallback.
        switch (manufacturer) {
            case "HONOR":
            case "HUAWEI":
                marketName = byHuawi(context);
                break;
            case "XIAOMI":
                marketName = byXiaoMi(context);
                break;
            case "VIVO":
            case "IQOO":
                marketName = byVivo(context);
                break;
            case "OPPO":
                marketName = byOppo(context);
                break;
            case "REALME":
                marketName = byRealme(context);
                break;
            default:
                marketName = commonMarketName(context);
                break;
        }
        return marketName;
    }

    private static String byHuawi(Context context) {
        String marketName = "";
        marketName = getPropName("ro.config.marketing_name");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }
        return commonMarketName(context);

    }

    private static String byRealme(Context context) {
        String marketName = "";

        // Properties are tried in order and the first non-empty value wins; getPropName returns
        // null both for an unset property and on failure, and TextUtils.isEmpty treats that null
        // as empty.
        marketName = getPropName("ro.oppo.market.enname");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }
        //取不到时读取备用属性
        marketName = getPropName("ro.vendor.oplus.market.enname");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }

        return commonMarketName(context);

    }

    private static String byVivo(Context context) {
        String marketName = "";
        marketName = getPropName("ro.vendor.vivo.market.name");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }
        //取不到时读取备用属性
        marketName = getPropName("ro.vivo.market.name");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }

        return commonMarketName(context);
    }

    private static String byOppo(Context context) {
        String marketName = "";
        marketName = getPropName("ro.vendor.oplus.market.name");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }
        return commonMarketName(context);
    }

    private static String byXiaoMi(Context context) {
        String marketName = "";
        // Three properties are tried before the fallback, so on a device that sets none of them
        // this branch starts three getprop processes.
        marketName = getPropName("ro.product.marketname");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }
        marketName = getPropName("ro.product.odm.marketname");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }
        marketName = getPropName("ro.product.vendor.marketname");
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }
        return commonMarketName(context);
    }

    public static String commonMarketName(Context context) {
        //获取手机品牌
        String manufacturer = Build.BRAND;
        //获取手机型号
        String model = Build.MODEL;
        // Brand and model are joined with no separator, so brand "Foo" and model "X1" give
        // "FooX1".
        return manufacturer + model;
    }

    /**
     * 通过 getprop 命令读取系统属性值，取不到时返回 null
     */
    private static String getPropName(String name) {
        Process p = null;
        BufferedReader input = null;
        try {
            // The property name is appended after a space and passed as one command string; the
            // command prints the value, or an empty line when the property is unset.
            p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first line is read, so a value ends at its first line break; readLine
            // returns null if the command printed nothing, and TextUtils.isEmpty catches both null
            // and "".
            String ret = input.readLine();
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        // Reached when the output was empty or an exception was thrown while starting or reading
        // the command; every caller treats this null as "not found" and moves on.
        return null;
    }
}
