/*
 * Static holder for two providers, an enabled switch and a fixed version string. The fields are
 * volatile, so a value set on one thread is seen by later reads on other threads.
 */
package app.location.scan;

/**
 * SDK 全局组件与开关的静态持有者
 */
public class SdkRegistry {

    /**
     * Both providers are null until their setters run; the fields are also public, so they can be
     * written directly.
     */
    public static volatile ScanProvider secondaryProvider;
    public static volatile LocationProvider primaryProvider;
    /**
     * Stays false until setEnabled(true) is called.
     */
    public static volatile boolean enabled = false;

    private static final String VERSION = "2.3.9_20250213";

    public static final void setSecondaryProvider(ScanProvider provider) {
        secondaryProvider = provider;
    }

    public static final void setPrimaryProvider(LocationProvider provider) {
        primaryProvider = provider;
    }

    public static void setEnabled(boolean enabled) {
        SdkRegistry.enabled = enabled;
    }

    public static ScanProvider getSecondaryProvider() {
        return secondaryProvider;
    }

    public static LocationProvider getPrimaryProvider() {
        return primaryProvider;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** SDK 内部版本号 */
    public static String getVersion() {
        return VERSION;
    }
}
