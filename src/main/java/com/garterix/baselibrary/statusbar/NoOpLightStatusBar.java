/*
 * Light-status-bar implementation that ignores both arguments and leaves the window unchanged.
 */
package com.garterix.baselibrary.statusbar;

import android.view.Window;

class NoOpLightStatusBar implements LightStatusBarCompat.ILightStatusBar {
    @Override
    public void setLightStatusBar(Window window, boolean dark) {
    }
}
