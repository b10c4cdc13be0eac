// Stand-in for XXPermissions (JitPack only, not served here): the request machinery behind
// IPermissionInterceptor.launchPermissionRequest (name kept from the SDK's 16-18 line).
package com.hjq.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Really asks the system: runtime permissions through the system dialog, special permissions
 * (see PermissionChecks) through their settings page, one after the other. Then reports to the
 * interceptor what is granted and what is denied.
 *
 * An androidx ComponentActivity (every AppCompatActivity) is served through its
 * ActivityResultRegistry: ActivityCompat.requestPermissions, answered in
 * Activity.onRequestPermissionsResult. Under Robolectric a test answers by reading
 * {@code shadowOf(activity).getLastRequestedPermission()} (requestCode, requestedPermissions) and
 * calling {@code activity.onRequestPermissionsResult(requestCode, permissions, grantResults)},
 * or grants beforehand with ShadowApplication.grantPermissions so no request is made.
 * Any other Activity gets a headless android.app.Fragment that does the same (there the system
 * request shows up as an activity started for result with action REQUEST_PERMISSIONS).
 * Special permissions open their settings page for result and are checked again on return.
 *
 * doNotAskAgain is true when a denied runtime permission has no rationale to show after the
 * request (the system will not ask again), or a special permission stays off.
 * The request is dropped silently if the activity is already finishing.
 */
public final class PermissionFragment {

    private static final String TAG = "XXPermissions(stub)";
    private static final AtomicInteger KEYS = new AtomicInteger();

    private PermissionFragment() {
    }

    public static void launch(Activity activity, List<String> allPermissions,
                              IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        if (activity == null) {
            throw new IllegalArgumentException("a permission request needs an Activity");
        }
        if (allPermissions == null || allPermissions.isEmpty()) {
            throw new IllegalArgumentException("no permission to request");
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "activity is finishing, permission request dropped: " + allPermissions);
            return;
        }
        if (interceptor == null) {
            interceptor = new IPermissionInterceptor() { };
        }
        // This stub answers androidx activities through their ActivityResultRegistry. The
        // library's PermissionFragment is itself a headless android.app.Fragment added to any
        // Activity.
        Host host = activity instanceof ActivityResultRegistryOwner
                ? new RegistryHost(((ActivityResultRegistryOwner) activity).getActivityResultRegistry())
                : new FragmentHost(activity);
        new Request(activity, new ArrayList<>(allPermissions), interceptor, callback, host).start();
    }

    interface Sink<T> {
        void accept(T value);
    }

    interface Host {
        void requestPermissions(String[] platformNames, Sink<Map<String, Boolean>> sink);

        void startForResult(Intent intent, Runnable onReturn);
    }

    private static final class Request {
        final Activity activity;
        final List<String> all;
        final IPermissionInterceptor interceptor;
        final OnPermissionCallback callback;
        final Host host;
        final List<String> special = new ArrayList<>();
        final LinkedHashSet<String> runtimeNames = new LinkedHashSet<>();
        final Map<String, Boolean> runtimeResults = new HashMap<>();

        Request(Activity activity, List<String> all, IPermissionInterceptor interceptor,
                OnPermissionCallback callback, Host host) {
            this.activity = activity;
            this.all = all;
            this.interceptor = interceptor;
            this.callback = callback;
            this.host = host;
            for (String p : all) {
                if (PermissionChecks.isGranted(activity, p)) {
                    continue;
                }
                if (PermissionChecks.isSpecial(p)) {
                    special.add(p);
                } else {
                    runtimeNames.add(PermissionChecks.platformName(p));
                }
            }
        }

        void start() {
            if (runtimeNames.isEmpty()) {
                nextSpecial(0);
                return;
            }
            host.requestPermissions(runtimeNames.toArray(new String[0]), results -> {
                if (results != null) {
                    runtimeResults.putAll(results);
                }
                nextSpecial(0);
            });
        }

        void nextSpecial(int index) {
            if (index >= special.size()) {
                report();
                return;
            }
            Intent intent = PermissionChecks.settingsIntent(activity, special.get(index));
            try {
                host.startForResult(intent, () -> nextSpecial(index + 1));
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no settings page for " + special.get(index), e);
                nextSpecial(index + 1);
            }
        }

        boolean grantedNow(String permission) {
            if (!PermissionChecks.isSpecial(permission)) {
                Boolean answer = runtimeResults.get(PermissionChecks.platformName(permission));
                if (answer != null) {
                    return answer;
                }
            }
            return PermissionChecks.isGranted(activity, permission);
        }

        void report() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            for (String p : all) {
                if (grantedNow(p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    doNotAskAgain |= PermissionChecks.isPermanentlyDenied(activity, p);
                }
            }
            if (!granted.isEmpty()) {
                interceptor.grantedPermissionRequest(activity, all, granted, denied.isEmpty(), callback);
            }
            if (!denied.isEmpty()) {
                interceptor.deniedPermissionRequest(activity, all, denied, doNotAskAgain, callback);
            }
            interceptor.finishPermissionRequest(activity, all, false, callback);
        }
    }

    /** Uses the ActivityResultRegistry of an androidx ComponentActivity. */
    private static final class RegistryHost implements Host {
        private final ActivityResultRegistry registry;

        RegistryHost(ActivityResultRegistry registry) {
            this.registry = registry;
        }

        @Override
        public void requestPermissions(String[] platformNames, Sink<Map<String, Boolean>> sink) {
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = registry.register("xxpermissions-stub#" + KEYS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        holder[0].unregister();
                        sink.accept(result);
                    });
            try {
                holder[0].launch(platformNames);
            } catch (RuntimeException e) {
                holder[0].unregister();
                throw e;
            }
        }

        @Override
        public void startForResult(Intent intent, Runnable onReturn) {
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
            holder[0] = registry.register("xxpermissions-stub#" + KEYS.incrementAndGet(),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        holder[0].unregister();
                        onReturn.run();
                    });
            try {
                holder[0].launch(intent);
            } catch (RuntimeException e) {
                holder[0].unregister();
                throw e;
            }
        }
    }

    /** For a plain android.app.Activity: a headless framework fragment receives the answer. */
    private static final class FragmentHost implements Host {
        private final Activity activity;

        FragmentHost(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void requestPermissions(String[] platformNames, Sink<Map<String, Boolean>> sink) {
            Headless fragment = new Headless();
            fragment.permissions = platformNames;
            fragment.permissionSink = sink;
            add(fragment);
        }

        @Override
        public void startForResult(Intent intent, Runnable onReturn) {
            Headless fragment = new Headless();
            fragment.intent = intent;
            fragment.onReturn = onReturn;
            add(fragment);
        }

        @SuppressWarnings("deprecation")
        private void add(Headless fragment) {
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, "xxpermissions-stub#" + KEYS.incrementAndGet())
                    .commitAllowingStateLoss();
        }
    }

    /** Public with a no-arg constructor so the framework can recreate it; a recreated one removes itself. */
    @SuppressWarnings("deprecation")
    public static final class Headless extends android.app.Fragment {
        private static final int REQUEST_CODE = 0x5158;
        String[] permissions;
        Sink<Map<String, Boolean>> permissionSink;
        Intent intent;
        Runnable onReturn;
        private boolean launched;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (launched) {
                return;
            }
            if (permissions == null && intent == null) {
                removeSelf();
                return;
            }
            launched = true;
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            } else {
                try {
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "no settings page: " + intent, e);
                    onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE || permissionSink == null) {
                return;
            }
            Map<String, Boolean> results = new HashMap<>();
            for (int i = 0; i < names.length && i < grantResults.length; i++) {
                results.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            Sink<Map<String, Boolean>> sink = permissionSink;
            permissionSink = null;
            removeSelf();
            sink.accept(results);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || onReturn == null) {
                return;
            }
            Runnable next = onReturn;
            onReturn = null;
            removeSelf();
            next.run();
        }

        private void removeSelf() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
