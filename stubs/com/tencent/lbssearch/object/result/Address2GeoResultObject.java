// Stand-in for the Tencent place search SDK (a web service, not reachable here): geocoding answer:
// the best matching known place.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Address2GeoResultObject extends BaseObject {
    public Address2GeoResult result;

    public static class Address2GeoResult {
        public String title;
        public String address;
        public LatLng latLng;
        public AdInfo ad_info;
        /** 0..1, how well the query matched. */
        public float similarity;
    }
}
