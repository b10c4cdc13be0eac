// Stand-in for the Tencent place search SDK (a web service, not reachable here): keyword suggestion
// request: keyword, region (a city name, with or without 市), an optional point to order by
// distance, and whether results must stay in the region.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SuggestionParam {
    private final String keyword;
    private final String region;
    private LatLng location;
    private boolean regionFix;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SuggestionParam location(LatLng location) {
        this.location = location;
        return this;
    }

    public SuggestionParam regionFix(boolean regionFix) {
        this.regionFix = regionFix;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return region;
    }

    public LatLng getLocation() {
        return location;
    }

    public boolean isRegionFix() {
        return regionFix;
    }
}
