// Stand-in for the Tencent place search SDK (a web service, not reachable here): a place near a
// reverse-geocoded point. _distance is metres from that point.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String id;
    public String title;
    public String address;
    public String category;
    public LatLng latLng;
    public double _distance;
    public AdInfo ad_info;
}
