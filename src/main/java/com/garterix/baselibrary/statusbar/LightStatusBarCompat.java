/*
 * Switches a window's status bar between light and dark icon mode. A static initializer picks the
 * implementation once per process. When build.prop contains any of three vendor keys, the standard
 * system-UI flag is applied first and then a vendor extra flag through reflection; otherwise only
 * the standard flag is applied. The reflective paths catch their failures, so an unsupported
 * device just keeps its current mode.
 */
package com.garterix.baselibrary.statusbar;

import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

class LightStatusBarCompat {


    interface ILightStatusBar {
        void setLightStatusBar(Window window, boolean dark);
    }

    /**
     * Set once in the static block and never reassigned, so the build.prop check runs only when
     * the class is first initialized.
     */
    private static ILightStatusBar IMPL;

    static {
        if (MIUILightStatusBarImpl.isMe()) {
            IMPL = new MLightStatusBarImpl() {
                private final ILightStatusBar DELEGATE = new MIUILightStatusBarImpl();
                @Override
                public void setLightStatusBar(final Window window, final boolean dark) {
                    // Both calls receive the same dark value, so the standard flag and the extra
                    // flag stay in step.
                    super.setLightStatusBar(window, dark);
                    DELEGATE.setLightStatusBar(window, dark);
                }
            };

        } else {
            IMPL = new MLightStatusBarImpl();
        }
    }

    static void setLightStatusBar(Window window, boolean dark) {
        IMPL.setLightStatusBar(window, dark);
    }

    private static class MIUILightStatusBarImpl implements ILightStatusBar {
        private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
        private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

        static boolean isMe() {
            FileInputStream is = null;
            // Reads build.prop from the system root directory; a missing or unreadable file counts
            // as no match.
            try {
                is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                Properties properties = new Properties();
                properties.load(is);
                // The presence of any one of the three keys is enough.
                return properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                        || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                        || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
            } catch (IOException e) {
                return false;
            } finally {
                // The stream is closed on every path, and close failures are ignored because the
                // answer is already decided.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @Override
        public void setLightStatusBar(Window window, boolean dark) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag is a static field, so the object passed to getInt is not used.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: with dark the flag bit is set, otherwise
                // value 0 under the same mask clears only that bit.
                extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                // Any reflection failure, such as the class or method not existing, is printed and
                // the window is left as it was.
                e.printStackTrace();
            }
        }
    }

    private static class MeizuLightStatusBarImpl implements ILightStatusBar {
        static boolean isMe() {
            return Build.DISPLAY.startsWith("Flyme");
        }

        @Override
        public void setLightStatusBar(Window window, boolean dark) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence the null target; the flags word is read
                // from this window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only once they are written back to the
                // window.
                window.setAttributes(lp);
                darkFlag.setAccessible(false);
                meizuFlags.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class MLightStatusBarImpl implements ILightStatusBar {

        @Override
        public void setLightStatusBar(Window window, boolean dark) {
            View decor = window.getDecorView();
            // Starting from the current visibility keeps the other system-UI bits: with only
            // FULLSCREEN set, dark true gives FULLSCREEN plus LIGHT_STATUS_BAR, and false removes
            // just LIGHT_STATUS_BAR.
            int oldVis = decor.getSystemUiVisibility();
            int newVis = oldVis;
            if (dark) {
                // With this flag set the system draws dark status bar icons, which is why dark
                // true sets it.
                newVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newVis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(newVis);
        }
    }
}
