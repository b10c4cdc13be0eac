package com.garterix.driver.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test the way the app runs in one process: before each test's application is created, the
 * server stand-in runs (empty) and the process-wide state that a real process would start without
 * (singletons, EventBus, the router) is cleared, so that the new application sets it up again.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static final Pattern BLOCKING_TASKS = Pattern.compile("blocking tasks = (\\d+)");

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The JDK's TLS tables (used by the server stand-in) are set up once, here, before
        // Robolectric puts Conscrypt first among the providers: built then, they fail on its EC
        // parameters and the server could never answer.
        SSLContext.getDefault().createSSLEngine();
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        awaitRequests(loader);
        Object server = loader.loadClass("stubserver.StubServer").getMethod("start").invoke(null);
        server.getClass().getMethod("reset").invoke(server);
        set(loader, "com.garterix.baselibrary.utils.SharedPreferencesUtils", "instance", null);
        set(loader, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set(loader, "com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
        set(loader, "com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
        ((Collection<?>) get(loader, "com.garterix.baselibrary.base.BaseActivity", "allActivity")).clear();
        ((Collection<?>) get(loader, "com.garterix.baselibrary.base.ActivityStackManager", "activityStack")).clear();
        ((AtomicBoolean) get(loader, "com.garterix.baselibrary.network.NetworkStateClient", "registered")).set(false);
        // the click guard's last taps (the clock starts again with each test)
        set(loader, "com.garterix.baselibrary.utils.NoDoubleClickUtil", "mHits", new long[2]);
        // the utility library's app and preference stores (they would keep the previous application)
        set(loader, "com.blankj.utilcode.util.Utils", "sApp", null);
        ((Map<?, ?>) get(loader, "com.blankj.utilcode.util.SPUtils", "SP_UTILS_MAP")).clear();
        // the navigation SDK stand-in and the location helpers
        set(loader, "com.tencent.navix.api.NavigatorZygote", "instance", null);
        set(loader, "com.garterix.baselibrary.utils.LocationUtils", "instance", null);
        set(loader, "com.garterix.baselibrary.utils.DailyStorageKt", "tencentLocation", null);
        set(loader, "com.garterix.baselibrary.utils.DailyStorageKt", "locationApi", null);
        // the trip recorder's state, its database and the upload manager
        String recorder = "com.garterix.driver.voice.recording.AudioRecordService";
        set(loader, recorder, "recording", false);
        set(loader, recorder, "lastWrite", null);
        set(loader, recorder, "currentDrvOrderId", null);
        set(loader, "com.garterix.driver.voice.recording.database.RecordingDatabase", "INSTANCE", null);
        set(loader, "com.garterix.driver.voice.recording.NetworkMonitor", "instance", null);
        set(loader, "com.garterix.driver.voice.recording.RecordingUploadManager", "instance", null);
        // the order-grab assistant's rules, dynamic records and per-rule order counters
        String pinkie = "com.garterix.baselibrary.assistant.PinkieSetting";
        set(loader, pinkie, "ruleList", new ArrayList<>());
        set(loader, pinkie, "matchRulesListArr", new ArrayList<>());
        for (String counters : new String[] {"pendingOrderCount", "confirmedLocalIncrements", "confirmedBaseAmount"}) {
            ((Map<?, ?>) get(loader, pinkie, counters)).clear();
        }
        // the update's "install permission asked once" flag, the home list's and the requests' logout
        // guards (their resets wait on the main looper, which each test starts anew)
        set(loader, "com.garterix.driver.download.DownLoadService", "isInstallPermissionGranted", false);
        set(loader, "com.garterix.driver.home.repository.HomeRepository", "isLoggingOut", false);
        set(loader, "com.garterix.baselibrary.utils.RequestUtilsKt", "isLoggingOut", false);
        wakeComposeDispatcher(loader);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Lets the requests an earlier test left running end against the state they were sent to: one
     * answered 401 by the reset server would sign this test's driver out.
     */
    private static void awaitRequests(ClassLoader loader) throws Exception {
        long end = System.currentTimeMillis() + 5_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            quiet = requestsQuiet(loader) ? quiet + 1 : 0;
        }
    }

    /**
     * Whether no request of the app (of the given class loader) is under way. A request is under
     * way from when the IO dispatcher runs its block (see request in RequestUtils) until no OkHttp
     * client of the app holds its call; a caller asks a few times in a row, as the two hand over.
     */
    public static boolean requestsQuiet(ClassLoader loader) throws Exception {
        Object io = field(loader.loadClass("kotlinx.coroutines.scheduling.SchedulerCoroutineDispatcher"), "coroutineScheduler")
                .get(loader.loadClass("kotlinx.coroutines.scheduling.DefaultScheduler").getField("INSTANCE").get(null));
        // the scheduler reports the IO blocks dispatched and not yet done as "blocking tasks"
        Matcher blocking = BLOCKING_TASKS.matcher(io.toString());
        boolean quiet = blocking.find() && blocking.group(1).equals("0");
        List<Object> clients = new ArrayList<>();
        Object engine = get(loader, "com.garterix.baselibrary.net.RetrofitEngine", "mRetrofitFactory");
        if (engine != null) {
            Object builder = field(engine.getClass(), "mBuilder").get(engine);
            clients.add(field(builder.getClass(), "callFactory").get(builder));
        }
        for (String name : new String[] {"mRetrofit", "mLoginRetrofit", "mGrapperRetrofit"}) {
            Object retrofit = get(loader, "com.garterix.baselibrary.net.http.RetrofitManager", name);
            if (retrofit != null) {
                clients.add(retrofit.getClass().getMethod("callFactory").invoke(retrofit));
            }
        }
        for (Object client : clients) {
            Object dispatcher = client.getClass().getMethod("dispatcher").invoke(client);
            quiet &= (int) dispatcher.getClass().getMethod("runningCallsCount").invoke(dispatcher)
                    + (int) dispatcher.getClass().getMethod("queuedCallsCount").invoke(dispatcher) == 0;
        }
        return quiet;
    }

    /**
     * Compose's main-thread dispatcher outlives a test. When the test ends while it waits for a
     * frame or a message it asked for, the looper's reset drops that, and it would never ask
     * again: it is told that nothing is scheduled, so the next dispatch asks anew.
     */
    private static void wakeComposeDispatcher(ClassLoader loader) throws Exception {
        Class<?> type = loader.loadClass("androidx.compose.ui.platform.AndroidUiDispatcher");
        Class<?> lazyType = loader.loadClass("kotlin.Lazy");
        Object main = field(type, "Main$delegate").get(null);
        if (!(Boolean) lazyType.getMethod("isInitialized").invoke(main)) {
            return;
        }
        Class<?> contextType = loader.loadClass("kotlin.coroutines.CoroutineContext");
        Class<?> keyType = loader.loadClass("kotlin.coroutines.CoroutineContext$Key");
        Object key = loader.loadClass("kotlin.coroutines.ContinuationInterceptor").getField("Key").get(null);
        Object dispatcher = contextType.getMethod("get", keyType).invoke(lazyType.getMethod("getValue").invoke(main), key);
        field(type, "scheduledTrampolineDispatch").set(dispatcher, false);
        field(type, "scheduledFrameDispatch").set(dispatcher, false);
    }

    private static Object get(ClassLoader loader, String className, String name) throws Exception {
        return field(loader.loadClass(className), name).get(null);
    }

    private static void set(ClassLoader loader, String className, String name, Object value) throws Exception {
        field(loader.loadClass(className), name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
