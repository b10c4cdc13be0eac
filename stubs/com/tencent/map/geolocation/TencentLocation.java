// Stand-in for the Tencent location SDK (device positioning, cannot run here): one location fix.
// The stand-in's fixes come from LocationSetting (system properties), see that class.
package com.tencent.map.geolocation;

public interface TencentLocation {
    /** Status of a good fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    double getAltitude();

    /** Metres. */
    float getAccuracy();

    /** Metres per second. */
    float getSpeed();

    /** Degrees clockwise from north. */
    float getBearing();

    String getProvider();

    /** Name of the place at the fix, e.g. a building. */
    String getName();

    String getAddress();

    String getNation();

    String getProvince();

    String getCity();

    String getCityCode();

    String getDistrict();

    String getTown();

    String getVillage();

    String getStreet();

    String getStreetNo();
}
