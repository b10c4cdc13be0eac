/*
 * Contract for painting a window's status bar with one color value.
 */
package com.garterix.baselibrary.statusbar;

import android.view.Window;

interface IStatusBar {
    void setStatusBarColor(Window window, int color);
}
