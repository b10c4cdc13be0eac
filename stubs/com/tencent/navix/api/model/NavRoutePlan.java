// Stand-in for the Tencent navigation SDK (NavX, not served): the result of a route request.
package com.tencent.navix.api.model;

import java.util.ArrayList;
import java.util.List;

public class NavRoutePlan<T> {
    private final List<T> routeDatas;

    public NavRoutePlan(List<T> routeDatas) {
        this.routeDatas = new ArrayList<>(routeDatas);
    }

    public List<T> getRouteDatas() {
        return routeDatas;
    }
}
