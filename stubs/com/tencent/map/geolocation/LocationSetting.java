// Stand-in for the Tencent location SDK (device positioning, cannot run here): where the "device"
// is. Each request reads these Java system properties, so a run or a test chooses where the driver
// is (System.setProperty(...) or -D...):
//   stub.location.lat       latitude  (degrees, default 23.129110)
//   stub.location.lng       longitude (degrees, default 113.264385)
//   stub.location.name      place name          (default 广州市人民政府)
//   stub.location.address   full address        (default 广东省广州市越秀区府前路1号)
//   stub.location.province  province            (default 广东省)
//   stub.location.city      city                (default 广州市)
//   stub.location.district  district            (default 越秀区)
//   stub.location.street    street              (default 府前路)
//   stub.location.streetno  street number       (default 1号)
//   stub.location.citycode  city code           (default 440100)
//   stub.location.accuracy  metres              (default 10)
//   stub.location.speed     metres per second   (default 0)
//   stub.location.bearing   degrees             (default 0)
//   stub.location.provider  provider name       (default gps)
//   stub.location.status    0 = fix (default); any other value = failed fix with that status
//   stub.location.reason    reason given with a failed fix (default "location unavailable")
// Each property falls back to its own default, so when moving the driver to another city set the
// place properties (city, address, name, ...) along with lat/lng.
package com.tencent.map.geolocation;

public final class LocationSetting {
    // The default place, in this one spot: Guangzhou city hall.
    public static final double DEFAULT_LAT = 23.129110;
    public static final double DEFAULT_LNG = 113.264385;
    public static final String DEFAULT_NAME = "广州市人民政府";
    public static final String DEFAULT_ADDRESS = "广东省广州市越秀区府前路1号";
    public static final String DEFAULT_PROVINCE = "广东省";
    public static final String DEFAULT_CITY = "广州市";
    public static final String DEFAULT_DISTRICT = "越秀区";
    public static final String DEFAULT_STREET = "府前路";
    public static final String DEFAULT_STREET_NO = "1号";
    public static final String DEFAULT_CITY_CODE = "440100";
    public static final float DEFAULT_ACCURACY = 10f;
    public static final String DEFAULT_PROVIDER = "gps";

    private LocationSetting() {
    }

    /** 0 (ERROR_OK) unless stub.location.status says otherwise. */
    public static int status() {
        return (int) number("stub.location.status", TencentLocation.ERROR_OK);
    }

    public static String reason() {
        return status() == TencentLocation.ERROR_OK ? "OK"
                : text("stub.location.reason", "location unavailable");
    }

    /** The device's current fix, read from the properties now. */
    public static TencentLocation current() {
        return new Fix(
                number("stub.location.lat", DEFAULT_LAT),
                number("stub.location.lng", DEFAULT_LNG),
                (float) number("stub.location.accuracy", DEFAULT_ACCURACY),
                (float) number("stub.location.speed", 0),
                (float) number("stub.location.bearing", 0),
                text("stub.location.provider", DEFAULT_PROVIDER),
                text("stub.location.name", DEFAULT_NAME),
                text("stub.location.address", DEFAULT_ADDRESS),
                text("stub.location.province", DEFAULT_PROVINCE),
                text("stub.location.city", DEFAULT_CITY),
                text("stub.location.district", DEFAULT_DISTRICT),
                text("stub.location.street", DEFAULT_STREET),
                text("stub.location.streetno", DEFAULT_STREET_NO),
                text("stub.location.citycode", DEFAULT_CITY_CODE));
    }

    private static String text(String key, String def) {
        String v = System.getProperty(key);
        return v == null ? def : v;
    }

    private static double number(String key, double def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("system property " + key + " is not a number: " + v, e);
        }
    }

    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final float accuracy;
        private final float speed;
        private final float bearing;
        private final String provider;
        private final String name;
        private final String address;
        private final String province;
        private final String city;
        private final String district;
        private final String street;
        private final String streetNo;
        private final String cityCode;

        Fix(double latitude, double longitude, float accuracy, float speed, float bearing,
            String provider, String name, String address, String province, String city,
            String district, String street, String streetNo, String cityCode) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.speed = speed;
            this.bearing = bearing;
            this.provider = provider;
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNo = streetNo;
            this.cityCode = cityCode;
        }

        @Override public double getLatitude() { return latitude; }
        @Override public double getLongitude() { return longitude; }
        @Override public double getAltitude() { return 0; }
        @Override public float getAccuracy() { return accuracy; }
        @Override public float getSpeed() { return speed; }
        @Override public float getBearing() { return bearing; }
        @Override public String getProvider() { return provider; }
        @Override public String getName() { return name; }
        @Override public String getAddress() { return address; }
        @Override public String getNation() { return "中国"; }
        @Override public String getProvince() { return province; }
        @Override public String getCity() { return city; }
        @Override public String getCityCode() { return cityCode; }
        @Override public String getDistrict() { return district; }
        @Override public String getTown() { return ""; }
        @Override public String getVillage() { return ""; }
        @Override public String getStreet() { return street; }
        @Override public String getStreetNo() { return streetNo; }
    }
}
