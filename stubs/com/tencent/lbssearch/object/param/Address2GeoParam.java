// Stand-in for the Tencent place search SDK (a web service, not reachable here): geocoding request
// for an address (or a place or city name).
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {
    private final String address;

    public Address2GeoParam(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
