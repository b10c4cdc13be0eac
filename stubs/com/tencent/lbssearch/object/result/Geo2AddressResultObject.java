// Stand-in for the Tencent place search SDK (a web service, not reachable here): reverse geocoding
// answer: the address of the nearest known place and the places around the point.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
        public AdInfo ad_info;
        /** Nearby places, nearest first; empty unless the request asked for them. */
        public List<Poi> pois = new ArrayList<>();
    }
}
