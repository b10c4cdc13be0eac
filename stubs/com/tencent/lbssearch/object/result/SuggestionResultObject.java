// Stand-in for the Tencent place search SDK (a web service, not reachable here): keyword suggestion
// answer.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject extends BaseObject {
    public int count;
    public List<SuggestionData> data = new ArrayList<>();

    public static class SuggestionData {
        public String id;
        public String title;
        public String address;
        public String province;
        public String city;
        public String district;
        public String category;
        public LatLng latLng;
        /** Metres from the request's location, or 0 when it gave none. */
        public double _distance;
    }
}
