/*
 * Stores app settings and user data in one private SharedPreferences file through a lazily created
 * singleton. Typed put and get overloads read and write single keys; put(T) and get(Class) map an
 * object's fields to string keys by reflection, and setDataList and getDataList keep a list as a
 * Gson JSON string. Every put uses apply, which updates memory at once and writes to disk in the
 * background, while clearSp uses commit and reports the result. getInstance must first be called
 * after BaseApplication exists, because the constructor reads the preferences from it.
 */
package com.garterix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garterix.baselibrary.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SharedPreferencesUtils {

    private final String tag = "SharedPreferencesUtils";
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread cannot see
     * a non-null instance before its constructor has finished.
     */
    private static volatile SharedPreferencesUtils instance;
    private static String shareName = "SHARE_DATA";
    private String DATA_URL = "/data/data/";
    private String SHARED_PREFS = "/shared_prefs";

    private SharedPreferences preferences;

    private SharedPreferencesUtils() {
        // The file name passed here is "SharedPreferences"; every key in this class, in LoginUtils
        // and in the theme and language settings lives in this one file.
        preferences = BaseApplication.getInstance().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The first null check skips locking once the singleton exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 存储值
     */
    public void put(String key, boolean values) {
        // apply changes the in-memory values immediately, so a get right after a put sees the new
        // value even before the disk write has finished.
        SharedPreferences.Editor edit = preferences.edit();
        if (edit != null) {
            edit.putBoolean(key, values);
            edit.apply();
        }
    }

    public void put(String key, String values) {
        SharedPreferences.Editor edit = preferences.edit();
        if (edit != null) {
            edit.putString(key, values);
            edit.apply();
        }
    }

    public void put(String key, int values) {
        SharedPreferences.Editor edit = preferences.edit();
        if (edit != null) {
            edit.putInt(key, values);
            edit.apply();
        }
    }

    public void put(String key, float values) {
        SharedPreferences.Editor edit = preferences.edit();
        if (edit != null) {
            edit.putFloat(key, values);
            edit.apply();
        }
    }

    public void put(String key, long values) {
        SharedPreferences.Editor edit = preferences.edit();
        if (edit != null) {
            edit.putLong(key, values);
            edit.apply();
        }
    }

    public void put(String key, Set<String> values) {
        SharedPreferences.Editor edit = preferences.edit();
        if (edit != null) {
            edit.putStringSet(key, values);
            edit.apply();
        }
    }

    /**
     * 通过反射把对象的字段值以字符串形式保存
     */
    public <T> void put(T t) {

        // Each declared no-argument method whose lower-cased name contains a declared field's lower-cased name
        // is invoked with no arguments. Its result is stored as a String under that field's name.
        // For example, "getName" matches field "name". Only the first matching field is used per
        // method, and null or empty results are stored as "".
        try {
            // t是我们传递进来的对象
            Class<?> clazz = t.getClass();

            // All keys found below go into one editor and are applied together at the end, so
            // either the whole object is written or, if an exception leaves the loop, nothing is.
            SharedPreferences.Editor edit = preferences.edit();
            if (edit != null) {
                Method[] declaredMethods = clazz.getDeclaredMethods();
                Field[] declaredFields = clazz.getDeclaredFields();
                // 2次循环
                // 如果方法名字里面包含了字段名
                for (Method method : declaredMethods) {
                    String replaceName = method.getName();
                    // invoke(t) is called with no arguments, so methods that take parameters, such
                    // as setters, are skipped.
                    if (method.getParameterTypes().length != 0) {
                        continue;
                    }
                    for (Field field : declaredFields) {
                        String fieldName = field.getName();

                        // 此处要考虑大小写问题，都转成小写
                        if (replaceName.toLowerCase().contains(
                                fieldName.toLowerCase())) {
                            // Only declared methods of the object's own class are scanned; a
                            // private method makes invoke throw IllegalAccessException, which is
                            // caught below and aborts the whole save before apply.
                            Object object = method.invoke(t);
                            String value = "";
                            if (object != null) {

                                // Values are stored as text, so an int field holding 5 is saved as
                                // "5" and must later be read with get(String), not the int
                                // overload.
                                if (!TextUtils.isEmpty(String.valueOf(object))) {
                                    value = String.valueOf(object);
                                }
                            }
                            // Each stored key is logged at error level through LogUtils.
                            LogUtils.e(tag, "key: " + fieldName);

                            edit.putString(fieldName, String.valueOf(value));
                            break;
                        }
                    }
                }

                edit.apply();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据key值得到其相对应的value值
     */
    public String get(String key) {
        // A missing key gives "", so callers cannot tell an absent key from an empty stored value.
        return preferences.getString(key, "");
    }

    /**
     * 根据key值得到其相对应的value值
     */
    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * @param defValue 如果这个键对应的值不存在就返回defValue
     */
    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public float get(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }


    public void remove(String key) {
        // remove also uses apply, so the key is gone from memory at once and from disk later.
        preferences.edit().remove(key).apply();
    }

    public Set<String> get(String key, Set<String> defValue) {
        return preferences.getStringSet(key, defValue);
    }

    /**
     * 获得一个对象
     */
    public <T> Object get(Class<T> clazz) {

        // t stays null if the class has no accessible no-argument constructor, and that null is
        // returned.
        T t = null;
        try {
            // 1. 得到这个对象
            t = clazz.newInstance();

            // 2. 反射获得所有字段
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field field : declaredFields) {
                // serialVersionUID is skipped because it is a static constant, not stored data.
                if (!"serialVersionUID".equals(field.getName())) {
                    field.setAccessible(true);
                    // 从字段值里面根据key取出
                    field.set(t, get(field.getName()));
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Every non-skipped field is filled with get(name), a String defaulting to "", so a field
        // of any other type makes field.set throw IllegalArgumentException; it is caught and t is
        // returned with only the fields set before it.
        return t;
    }


    public static final String THEME = "Theme";
    public static final String LANG = "Lang";

    public int getTheme(int defaultResId) {
        // Uses the static instance rather than this; they are the same object because the private
        // constructor runs only from getInstance.
        return instance.get(THEME, defaultResId);
    }

    public void setTheme(int resId) {
        instance.put(THEME, resId);
    }

    public String getLanguage(String language) {
        return instance.get(LANG, language);
    }

    public void setLang(String lang) {
        instance.put(LANG, lang);
    }

    /**
     * 存储list数据
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        // A null list returns without writing, leaving any earlier value under tag unchanged; an
        // empty list is stored as "[]".
        if (null == datalist || datalist.size() < 0)
            return;
        try {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                Gson gson = new Gson();
                //转换成json数据，再保存
                String strJson = gson.toJson(datalist);
                editor.putString(tag, strJson);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取list数据
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        // Returns an empty list when the key is missing, and never returns null.
        List<T> datalist = new ArrayList<>();
        try {
            String strJson = preferences.getString(tag, null);
            if (null == strJson) {
                return datalist;
            }
            Gson gson = new Gson();
            // Each element is decoded on its own with cls because a List<T> type is erased at run
            // time; decoding element by element keeps the real element class.
            JsonArray asJsonArray = JsonParser.parseString(strJson).getAsJsonArray();
            for (JsonElement jsonElement : asJsonArray) {
                datalist.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            // On malformed JSON or a non-array value the exception is printed and the elements
            // decoded so far are returned, possibly none.
            e.printStackTrace();
        }
        return datalist;
    }

    public boolean clearSp() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // commit writes synchronously and returns whether it succeeded; clearing also removes
        // "jwt", so LoginUtils.isLogin returns false afterwards.
        return editor.commit();
    }

}
