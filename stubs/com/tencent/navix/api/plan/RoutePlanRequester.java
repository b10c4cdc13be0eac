// Stand-in for the Tencent navigation SDK (NavX, not served): a route request (start, end; the
// travel mode is driving, the one there is, and is not kept).
package com.tencent.navix.api.plan;

import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;

public class RoutePlanRequester {
    private final NavSearchPoint start;
    private final NavSearchPoint end;

    private RoutePlanRequester(Builder b) {
        this.start = b.start;
        this.end = b.end;
    }

    public static Builder newBuilder(NavRouteReqParam.TravelMode travelMode) {
        return new Builder();
    }

    public NavSearchPoint getStart() {
        return start;
    }

    public NavSearchPoint getEnd() {
        return end;
    }

    public static final class Builder {
        private NavSearchPoint start;
        private NavSearchPoint end;

        private Builder() {
        }

        public Builder start(NavSearchPoint start) {
            this.start = start;
            return this;
        }

        public Builder end(NavSearchPoint end) {
            this.end = end;
            return this;
        }

        public RoutePlanRequester build() {
            return new RoutePlanRequester(this);
        }
    }
}
