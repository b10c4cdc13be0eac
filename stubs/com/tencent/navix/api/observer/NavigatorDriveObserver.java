// Stand-in for the Tencent navigation SDK (NavX, not served): navigation state callbacks.
package com.tencent.navix.api.observer;

public interface NavigatorDriveObserver {
    void onDidStartNavigation();

    void onWillArriveDestination();

    void onDidStopNavigation();
}
