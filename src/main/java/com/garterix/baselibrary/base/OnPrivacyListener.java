/*
 * Callback pair reporting whether the user agreed or disagreed.
 */
package com.garterix.baselibrary.base;

public interface OnPrivacyListener {
    void onAgree();

    void onDisagree();
}
