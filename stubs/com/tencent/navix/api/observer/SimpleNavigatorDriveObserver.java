// Stand-in for the Tencent navigation SDK (NavX, not served): an observer with empty callbacks to
// override.
package com.tencent.navix.api.observer;

public class SimpleNavigatorDriveObserver implements NavigatorDriveObserver {
    @Override
    public void onDidStartNavigation() {
    }

    @Override
    public void onWillArriveDestination() {
    }

    @Override
    public void onDidStopNavigation() {
    }
}
