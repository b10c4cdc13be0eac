// Stand-in for the Tencent navigation SDK (NavX, not served): the guidance panel layer shown over
// the navigation root; a plain empty View here.
package com.tencent.navix.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class NavigatorLayerViewDrive extends FrameLayout {
    public NavigatorLayerViewDrive(Context context) {
        super(context);
    }
}
