package com.garterix.baselibrary;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * The process-wide application. {@link #application} and {@link #instance} are set in onCreate, so
 * every class of the app can reach resources and preferences without a context of its own.
 */
public class BaseApplication extends Application {

    public static BaseApplication application;

    public static BaseApplication instance;

    public BaseApplication() {
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        instance = this;
    }

    /**
     * True when a process of this app is the foreground process. Works on any instance, since it
     * reads only the given application.
     */
    public boolean isAppForeground(Context app) {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(app.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
