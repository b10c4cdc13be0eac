// Stand-in for the Tencent place search SDK (a web service, not reachable here): the administrative
// area of a place (its city, the one part the app reads).
package com.tencent.lbssearch.httpresponse;

public class AdInfo {
    public String city;
}
