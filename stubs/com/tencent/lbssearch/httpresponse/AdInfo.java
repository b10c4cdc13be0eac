// Stand-in for the Tencent place search SDK (a web service, not reachable here): the administrative
// area of a place.
package com.tencent.lbssearch.httpresponse;

public class AdInfo {
    public String nation;
    public String province;
    public String city;
    public String district;
}
