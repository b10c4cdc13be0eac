// Stand-in for the Tencent map SDK (native renderer, cannot run here): an arc kept on the map until
// removed or the map is cleared.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public final class Arc {
    private final TencentMap map;
    private boolean removed;

    /** Made by TencentMap.addArc. */
    public Arc(TencentMap map) {
        this.map = map;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.removeArc(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
