// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls,
// plus deliver(...) and alias accessors of the stand-in itself.
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The push client of this device. There is no push server: registration makes a device token on
 * this device (a random UUID, kept in SharedPreferences "umeng_push_stub" so it stays the same),
 * aliases are kept in the same preferences, and a message reaches the app when something hands it
 * to {@link #deliver(UMessage)}, which starts the app's UmengMessageService subclass as the SDK
 * would. Callbacks are answered at once on the calling thread.
 */
public final class PushAgent {

    private static final String PREFS = "umeng_push_stub";
    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_ALIASES = "aliases";

    private static PushAgent instance;

    private final Context context;
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("PushAgent.getInstance needs a Context");
        }
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // A new Application (e.g. the next Robolectric test) gets a fresh agent.
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Launch statistics of the SDK; there is no statistics server here, so nothing is recorded. */
    public void onAppStart() {
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system page with this app's notification settings. */
    public void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Answers with this device's token, made on first registration and kept afterwards. */
    public synchronized void register(UPushRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            if (!prefs().edit().putString(KEY_TOKEN, token).commit()) {
                if (callback != null) {
                    callback.onFailure("STORAGE", "could not store the device token");
                }
                return;
            }
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    /** The device token, or "" before the first successful register(). */
    public String getRegistrationId() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /** Adds {@code alias} under {@code type}; a type can hold several aliases. */
    public synchronized void addAlias(String alias, String type, UPushAliasCallback callback) {
        String problem = checkAlias(alias, type);
        if (problem != null) {
            answer(callback, false, problem);
            return;
        }
        JSONObject all = readAliases();
        Set<String> set = aliasesOf(all, type);
        boolean added = set.add(alias);
        if (added && !writeAliases(all, type, set)) {
            answer(callback, false, "could not store the alias");
            return;
        }
        answer(callback, true, added ? "alias added" : "alias already set");
    }

    public synchronized void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        String problem = checkAlias(alias, type);
        if (problem != null) {
            answer(callback, false, problem);
            return;
        }
        JSONObject all = readAliases();
        Set<String> set = aliasesOf(all, type);
        if (!set.remove(alias)) {
            answer(callback, false, "alias not set");
            return;
        }
        if (!writeAliases(all, type, set)) {
            answer(callback, false, "could not store the alias change");
            return;
        }
        answer(callback, true, "alias deleted");
    }

    /** Stand-in accessor: the aliases kept under {@code type}. */
    public synchronized Set<String> getAliases(String type) {
        return Collections.unmodifiableSet(aliasesOf(readAliases(), type));
    }

    /** The service that receives messages (otherwise: the UmengMessageService subclass in the manifest). */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * Stand-in delivery: the push "arrives" on this device. Starts the registered
     * UmengMessageService subclass with an Intent whose string extra "body" is the message JSON
     * ({@code message.raw.toString()}), and returns that Intent. The device must be registered.
     * Under Robolectric, startService only records the Intent; run the service with
     * {@code Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1)}.
     */
    public Intent deliver(UMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("deliver: no message");
        }
        if (getRegistrationId().isEmpty()) {
            throw new IllegalStateException("deliver: this device is not registered (PushAgent.register)");
        }
        Intent intent = new Intent(context, resolveServiceClass())
                .putExtra(UmengMessageService.EXTRA_BODY, message.raw.toString());
        context.startService(intent);
        return intent;
    }

    private Class<?> resolveServiceClass() {
        if (serviceClass != null) {
            return serviceClass;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo s : info.services) {
                    try {
                        Class<?> c = Class.forName(s.name, false, context.getClassLoader());
                        if (UmengMessageService.class.isAssignableFrom(c)) {
                            return c;
                        }
                    } catch (ClassNotFoundException ignored) {
                        // a service declared in the manifest but not built; skip it
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through to the error below
        }
        throw new IllegalStateException("deliver: no UmengMessageService registered "
                + "(setPushIntentServiceClass or a <service> in the manifest)");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String checkAlias(String alias, String type) {
        if (alias == null || alias.isEmpty() || type == null || type.isEmpty()) {
            return "alias and type must not be empty";
        }
        if (getRegistrationId().isEmpty()) {
            return "device is not registered";
        }
        return null;
    }

    private JSONObject readAliases() {
        try {
            return new JSONObject(prefs().getString(KEY_ALIASES, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static Set<String> aliasesOf(JSONObject all, String type) {
        Set<String> set = new LinkedHashSet<>();
        JSONArray array = type != null ? all.optJSONArray(type) : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                set.add(array.optString(i));
            }
        }
        return set;
    }

    private boolean writeAliases(JSONObject all, String type, Set<String> set) {
        try {
            if (set.isEmpty()) {
                all.remove(type);
            } else {
                all.put(type, new JSONArray(set));
            }
        } catch (JSONException e) {
            return false;
        }
        return prefs().edit().putString(KEY_ALIASES, all.toString()).commit();
    }

    private static void answer(UPushAliasCallback callback, boolean success, String message) {
        if (callback != null) {
            callback.onMessage(success, message);
        }
    }
}
